/*
 * Shared test driver. launch starts PlayActivity through its full start-up, and frames steps the
 * paused main looper in 20 ms steps, drawing the view after each one. touch builds a multi-pointer
 * MotionEvent and dispatches it. clearAround moves obstacles away, so a test sees only the effect
 * it provokes.
 */
package com.lannorel.bravedolphin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helper: PlayActivity as the device starts it, frames as the device draws them, touches. */
final class Play {
    private Play() {
    }

    static ActivityController<PlayActivity> launch() {
        // The host's part: a device that can play the sound files
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return Robolectric.buildActivity(PlayActivity.class).setup();
    }

    /** Draws count frames 20 ms apart. */
    static void frames(GameView view, int count) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            // Runs every main-looper task due within the next 20 ms, so timed updates happen
            // before each draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            view.draw(canvas);
        }
    }

    /** Sends a touch event whose pointers, ids 0, 1, ..., stand at the given x, y pairs. */
    static void touch(GameView view, int action, float... xy) {
        // An odd trailing value has no partner and is dropped.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same. Meta state, buttons, device, edge flags, source
        // and flags are 0, and both precisions are 1.
        MotionEvent event = MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Moves every predator, bag and ice far off the left edge, away from the dolphin. */
    static void clearAround(GameView view) {
        for (int i = 0; i < view.hosts.length; i++) {
            view.hosts[i].posX = -1000;
        }
        for (int i = 0; i < view.bags.length; i++) {
            view.bags[i].positionX = -1000;
        }
        for (int i = 0; i < view.ices.length; i++) {
            view.ices[i].posX = -1000;
        }
    }
}
