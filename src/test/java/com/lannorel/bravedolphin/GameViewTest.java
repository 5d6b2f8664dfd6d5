/*
 * Checks, frame by frame, that sprites move right, that anything past the right edge comes back at
 * minus its width with attacking cleared, and that a paused activity freezes the scene. The second
 * test forces a background switch and checks that the indices step down, that the loader prepares
 * the next lower pair at screen width, and that index 0 wraps to 9.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.IceObstacle;
import app.dolphin.scene.OceanBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameViewTest {
    @Test
    public void framesMoveTheSpritesRightAndBringBackWhatLeftTheScreen() {
        ActivityController<PlayActivity> controller = Play.launch();
        GameView view = controller.get().getGameView();
        int[] before = {view.hosts[0].posX, view.bags[0].positionX, view.ices[0].posX};
        Play.frames(view, 30);
        assertTrue(view.hosts[0].posX > before[0]);
        assertTrue(view.bags[0].positionX > before[1]);
        assertTrue(view.ices[0].posX > before[2]);

        AnimatedSprite host = view.hosts[1];
        BagSprite bag = view.bags[1];
        IceObstacle ice = view.ices[1];
        // One pixel past the width is enough for collide to respawn each sprite.
        host.posX = view.getWidth() + 1;
        host.attacking = true;
        bag.positionX = view.getWidth() + 1;
        ice.posX = view.getWidth() + 1;
        Play.frames(view, 1);
        assertEquals(-host.width, host.posX);
        // The respawned predator has attacking cleared and stays below the score and hearts.
        assertTrue(!host.attacking && host.posY >= view.margin);
        assertEquals(-bag.frameWidth, bag.positionX);
        assertEquals(-ice.frameWidth, ice.posX);

        // Paused, nothing moves
        controller.pause();
        int x = view.hosts[0].posX;
        Play.frames(view, 10);
        assertEquals(x, view.hosts[0].posX);
    }

    @Test
    public void theBackgroundSwitchesToTheNextPairWithTheIndicesSteppingDown() throws Exception {
        GameView view = Play.launch().get().getGameView();
        OceanBackground background = view.switchableBackground;
        // The second image starts exactly one width to the left of the first.
        assertEquals(-view.getWidth(), background.secondX);
        // secondX at -1 means the next scroll step reaches 0 and triggers the switch.
        background.secondX = -1;
        background.firstX = view.getWidth() - 1;
        Play.frames(view, 3);
        // The old index2 moved into index1 and index2 stepped down, so the shown pair had been 9
        // and 8.
        assertEquals(8, background.index1);
        assertEquals(7, background.index2);
        assertTrue(background.secondX < -view.getWidth() / 2);
        // Waits for the loader before reading the indices it prepared.
        background.worker.join();
        assertEquals(7, background.switchBgScaledIndex0);
        assertEquals(6, background.switchBgScaledIndex1);
        assertEquals(view.getWidth(), background.getSwitchBg()[0].getWidth());

        // Below index 0 the backgrounds wrap to the last one
        background.index1 = 1;
        background.index2 = 0;
        // A secondX of 0 switches on the next frame whether or not the background scrolls.
        background.secondX = 0;
        Play.frames(view, 1);
        assertEquals(0, background.index1);
        assertEquals(9, background.index2);
    }
}
