/*
 * Drives GameView with synthetic touches. One test drags the dolphin and checks that it follows
 * the finger and stays between view.margin and the bottom edge. The other swipes a predator upward
 * and checks how a second finger is assigned.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.IdleDolphin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchPlayTest {
    /**
     * Pointer-down action for pointer index 1, with the index packed above the action bits.
     */
    private static final int SECOND_FINGER_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void aFingerDragsTheDolphinAndKeepsItOnTheScreen() {
        GameView view = Play.launch().get().getGameView();
        Play.clearAround(view);
        IdleDolphin dolphin = view.dolphin;
        // The finger lands 10 px inside the dolphin's top-left corner.
        int x = dolphin.posX + 10;
        int y = dolphin.posY + 10;
        int top = dolphin.posY;
        Play.touch(view, MotionEvent.ACTION_DOWN, x, y);
        Play.touch(view, MotionEvent.ACTION_MOVE, x, y - 30);
        Play.frames(view, 3);
        // Moving the finger up 30 px moves the dolphin up exactly 30 px, so a top of 200 becomes
        // 170.
        assertEquals(top - 30, dolphin.posY);

        Play.touch(view, MotionEvent.ACTION_MOVE, x, -500);
        Play.frames(view, 1);
        // A finger far above the screen stops the dolphin at view.margin, not at 0. Far below, it
        // stops with its lower edge on the view's bottom.
        assertEquals(view.margin, dolphin.posY);
        Play.touch(view, MotionEvent.ACTION_MOVE, x, 5000);
        Play.frames(view, 1);
        assertEquals(view.getHeight() - dolphin.height, dolphin.posY);
        Play.touch(view, MotionEvent.ACTION_UP, x, 5000);
    }

    @Test
    public void aSwipeSendsAPredatorAwayAndASecondFingerTakesOnlyAnotherKind() {
        GameView view = Play.launch().get().getGameView();
        Play.clearAround(view);
        AnimatedSprite host = view.hosts[1];
        host.posX = 40;
        host.posY = 300;
        // The touch at (50, 310) lands 10 px inside the host placed at (40, 300), and the 20 px
        // move upward is the swipe.
        Play.touch(view, MotionEvent.ACTION_DOWN, 50, 310);
        Play.touch(view, MotionEvent.ACTION_MOVE, 50, 290);
        Play.frames(view, 2);
        assertTrue(host.velocityY < 0 && host.rate >= 0.1875f);
        int y = host.posY;
        Play.frames(view, 5);
        assertTrue(host.posY < y);

        // A second finger on another predator is refused; on the dolphin it is taken
        view.hosts[2].posX = 40;
        view.hosts[2].posY = 100;
        // Pointer 0 stays where the first move left it, while pointer 1 goes down on hosts[2],
        // which the second tracker refuses.
        Play.touch(view, SECOND_FINGER_DOWN, 50, 290, 50, 110);
        assertNull(view.getMGesture().secondTracker.getShape());
        Play.touch(view, SECOND_FINGER_DOWN, 50, 290, view.dolphin.posX + 5, view.dolphin.posY + 5);
        assertSame(view.dolphin, view.getMGesture().secondTracker.getShape());
        assertSame(host, view.getMGesture().firstTracker.getShape());
    }
}
