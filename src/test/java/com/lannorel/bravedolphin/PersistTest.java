/*
 * Checks that a stopped and destroyed game comes back unchanged when the activity is launched
 * afresh. Fields are set on a running view and the activity is torn down. A new launch must then
 * give the same state string, music that is not playing and the same decoded bitmaps.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersistTest {
    @Test
    public void aNewLaunchComesBackToTheStoppedGame() {
        ActivityController<PlayActivity> first = Play.launch();
        GameView view = first.get().getGameView();
        Play.frames(view, 30);
        view.score = 5;
        view.highscore = 11;
        view.dolphinInjury = 3;
        view.mMusic = false;
        view.switchableBackground.index1 = 4;
        view.switchableBackground.index2 = 3;
        first.pause().stop().destroy();
        // The snapshot is taken after destroy, so it holds exactly what the teardown left to be
        // saved.
        String before = RecreationTest.state(view);

        GameView next = Play.launch().get().getGameView();
        assertEquals(before, RecreationTest.state(next));
        assertFalse(next.mMusicSound.music.isPlaying());
        // The saved designs and backgrounds are decoded again
        assertEquals(view.hosts[3].frames[0].getPixel(0, 0), next.hosts[3].frames[0].getPixel(0, 0));
        // index1 was set to 4, so the first switchable background must match the bitmap decoded
        // from bgIds[4].
        int ocean5 = BitmapFactory.decodeResource(next.getResources(), next.switchableBackground.bgIds[4]).getPixel(0, 0);
        assertEquals(ocean5, next.switchableBackground.getSwitchBg()[0].getPixel(0, 0));
    }
}
