/*
 * Drives GameView one frame at a time through the Play helper, placing a bag, an ice block or a
 * predator on the dolphin and checking score, injuries, respawn and which sounds the shadow
 * SoundPool recorded. The second test sets the state one hit before the last heart and checks that
 * a new round starts with the high score kept.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.IceObstacle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollisionTest {
    /**
     * Any match counts, because play picks one sound variant at random.
     */
    private static boolean played(GameView view, int... sounds) {
        ShadowSoundPool pool = shadowOf(view.mMusicSound.soundPool);
        for (int sound : sounds) {
            if (pool.wasResourcePlayed(sound)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void bagsScoreIceAndPredatorsHurtOncePerPass() {
        GameView view = Play.launch().get().getGameView();
        Play.frames(view, 1);
        Play.clearAround(view);
        BagSprite bag = view.bags[0];
        bag.positionX = view.dolphin.posX;
        bag.positionY = view.dolphin.posY;
        // In one frame, collide scores, raises the high score and respawns the bag at minus its
        // width.
        Play.frames(view, 1);
        assertEquals(1, view.score);
        assertEquals(1, view.highscore);
        assertTrue(bag.positionX < 0);
        assertTrue(played(view, R.raw.bag_1, R.raw.bag_2, R.raw.bag_3, R.raw.bag_4));

        IceObstacle ice = view.ices[0];
        ice.posX = view.dolphin.posX;
        ice.posY = view.dolphin.posY;
        Play.frames(view, 1);
        assertEquals(1, view.dolphinInjury);
        assertTrue(view.hurtDolphin.playing);
        assertTrue(ice.posX < 0);
        assertTrue(played(view, R.raw.ice_1, R.raw.ice_2, R.raw.ice_3, R.raw.ice_4));

        AnimatedSprite host = view.hosts[0];
        host.posX = view.dolphin.posX;
        host.posY = view.dolphin.posY;
        // Three frames on the dolphin add only one injury, because attacking stays set until the
        // predator is reset.
        Play.frames(view, 3);
        assertEquals(2, view.dolphinInjury);
        assertTrue(host.attacking);
        assertTrue(played(view, R.raw.hurt_1, R.raw.hurt_2, R.raw.hurt_3, R.raw.hurt_4));
        // The hurt dolphin plays its six steps, then the dolphin is back
        Play.clearAround(view);
        Play.frames(view, 100);
        assertFalse(view.hurtDolphin.playing);
    }

    @Test
    public void withSoundOffNothingPlaysAndTheTenthInjuryStartsANewRound() {
        GameView view = Play.launch().get().getGameView();
        Play.frames(view, 1);
        Play.clearAround(view);
        view.mSound = false;
        view.score = 4;
        view.highscore = 12;
        // One more hit reaches the number of heart frames and ends the round.
        view.dolphinInjury = 9;
        view.ices[0].posX = view.dolphin.posX;
        // Both sit at margin, so they overlap vertically wherever the dolphin started.
        view.dolphin.posY = view.margin;
        view.ices[0].posY = view.margin;
        Play.frames(view, 1);
        assertFalse(played(view, R.raw.ice_1, R.raw.ice_2, R.raw.ice_3, R.raw.ice_4));
        // The score and injuries go back to zero, while the high score stays at 12.
        assertEquals(0, view.score);
        assertEquals(0, view.dolphinInjury);
        assertEquals(12, view.highscore);
        // A new round: the dolphin back at its place, every predator back at the left edge
        assertEquals((view.getHeight() - view.dolphin.height) / 2, view.dolphin.posY);
        for (AnimatedSprite host : view.hosts) {
            // startRound respawns every predator at minus its width.
            assertEquals(-host.width, host.posX);
        }
        assertFalse(view.hurtDolphin.playing);
    }
}
