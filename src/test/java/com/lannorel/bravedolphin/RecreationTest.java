/*
 * Checks that the game survives activity recreation. state flattens the fields a recreation must
 * keep into one string. The tests compare that string, decoded bitmaps and the placement of the
 * dolphin and ocean before and after controller.recreate(), including across a turn between
 * landscape and portrait.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.IceObstacle;
import app.dolphin.scene.OceanBackground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecreationTest {
    /** What a recreation must keep, read off the game view. */
    static String state(GameView view) {
        OceanBackground b = view.switchableBackground;
        // Values are separated by spaces, and each sprite starts after " | ". One string equality
        // then covers every field, and a failure prints both snapshots in full.
        StringBuilder values = new StringBuilder(view.score + " " + view.highscore + " " + view.dolphinInjury
                + " " + view.mMusic + " " + view.mSound + " " + b.firstX + " " + b.secondX + " " + b.index1 + " "
                + b.index2 + " " + b.switchBgScaledIndex0 + " " + b.switchBgScaledIndex1 + " " + view.dolphin.posX
                + " " + view.dolphin.posY + " " + view.dolphin.frameIndex + " " + view.hurtDolphin.frameIndex + " "
                + view.hurtDolphin.playing);
        // Sprites are written in array order, so the restored arrays must keep the same order, not
        // just the same members.
        for (AnimatedSprite host : view.hosts) {
            values.append(" | ").append(host.posX).append(" ").append(host.posY).append(" ").append(host.groupIndex)
                    .append(" ").append(host.frame).append(" ").append(host.scale).append(" ").append(host.rate)
                    .append(" ").append(host.velocityX).append(" ").append(host.velocityY).append(" ").append(host.attacking);
        }
        for (BagSprite bag : view.bags) {
            values.append(" | ").append(bag.positionX).append(" ").append(bag.positionY).append(" ")
                    .append(bag.groupIndex).append(" ").append(bag.speedPxPerSec);
        }
        for (IceObstacle ice : view.ices) {
            values.append(" | ").append(ice.posX).append(" ").append(ice.posY).append(" ")
                    .append(ice.groupIndex).append(" ").append(ice.speed);
        }
        return values.toString();
    }

    @Test
    public void aRecreationKeepsTheGame() {
        ActivityController<PlayActivity> controller = Play.launch();
        GameView view = controller.get().getGameView();
        Play.frames(view, 40);
        view.score = 3;
        view.highscore = 7;
        view.dolphinInjury = 2;
        view.mSound = false;
        // These values are set by hand, and the snapshot must show them again after recreation.
        view.hurtDolphin.playing = true;
        view.hosts[2].attacking = true;
        String before = state(view);

        controller.recreate();
        GameView restored = controller.get().getGameView();
        // recreate() builds a new activity and with it a new GameView, so equal state below can
        // only come from saving and restoring.
        assertNotSame(view, restored);
        assertEquals(before, state(restored));
        // The designs are decoded again, and the sprites go on moving
        assertEquals(view.hosts[0].frames[0].getPixel(0, 0), restored.hosts[0].frames[0].getPixel(0, 0));
        // Placing the first host at the left edge and mid-height means any rightward motion shows
        // as posX above 0 after ten frames.
        restored.hosts[0].posX = 0;
        restored.hosts[0].posY = restored.getHeight() / 2;
        Play.frames(restored, 10);
        assertTrue(restored.hosts[0].posX > 0);
    }

    @Test
    public void aTurnKeepsTheDolphinAndTheOceanInView() {
        // The qualifier is set before launch so the first activity starts wide.
        RuntimeEnvironment.setQualifiers("+land");
        ActivityController<PlayActivity> controller = Play.launch();
        // 100 frames of 20 ms let the game run for two simulated seconds before the turn.
        Play.frames(controller.get().getGameView(), 100);

        // Wide to upright: the dolphin stays inside the narrower screen, and the second
        // background still ends where the first begins
        RuntimeEnvironment.setQualifiers("+port");
        controller.recreate();
        GameView view = controller.get().getGameView();
        assertTrue(view.dolphin.posX > 0 && view.dolphin.posX + view.dolphin.width <= view.getWidth());
        OceanBackground b = view.switchableBackground;
        // The second background sits one screen width to the left of the first. With a width of
        // 480 and firstX of 100, secondX must be -380.
        assertTrue(b.firstX > 0);
        assertEquals(b.firstX, b.secondX + view.getWidth());

        // Upright to wide: the dolphin at the bottom stays above the new, lower edge
        view.dolphin.posY = view.getHeight() - view.dolphin.height;
        Play.frames(view, 10);
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        view = controller.get().getGameView();
        assertTrue(view.dolphin.posY + view.dolphin.height <= view.getHeight());
    }
}
