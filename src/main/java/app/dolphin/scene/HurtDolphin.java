/*
 * Steps a hurt animation over four bitmaps decoded in the constructor. draw shows the current
 * step, then adds the delay it is given to a timer and moves to the next step once the timer
 * passes 250 ms. GameView places it over the dolphin and calls draw only while playing is set.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.bravedolphin.R;

/**
 * Plays the six-step sequence 0,1,2,3,2,1 once, then clears playing.
 */
public final class HurtDolphin {

    public Bitmap[] frames = new Bitmap[4];
    /**
     * Each of the six steps names a bitmap, so bitmaps 2 and 1 show twice and the motion runs
     * there and back.
     */
    public int[] frameOrder = {0, 1, 2, 3, 2, 1};
    public int frameCount, frameIndex;
    public float speed, elapsedMs, frameTimer;
    public int positionX, positionY;
    public boolean playing;

    public int[] frameIds = new int[4];

    public HurtDolphin(Resources res) {
        for (int i = 0; i < 4; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            frames[i] = bitmap;
        }

        frameIds[0] = R.drawable.dolphin_h1;
        frameIds[1] = R.drawable.dolphin_h2;
        frameIds[2] = R.drawable.dolphin_h3;
        frameIds[3] = R.drawable.dolphin_h4;

        for (int i = 0; i < 4; i++) {
            frames[i] = BitmapFactory.decodeResource(res, frameIds[i]);
        }
        // frameCount counts steps in frameOrder, not bitmaps, so frameIndex runs from 0 to 5.
        frameCount = 6;
    }

    public final void draw(Canvas canvas, float delay) {
        // Draws before advancing, so the frame shown is the one current on entry.
        canvas.drawBitmap(frames[frameOrder[frameIndex]], positionX, positionY, null);

        float timer = frameTimer + delay;
        frameTimer = timer;
        final int durationMs = 250;
        if (timer > durationMs) {
            frameIndex++;

            if (frameIndex >= frameCount) {
                // After the last step, index and timer reset and playing is cleared. draw never
                // checks playing, so the caller must stop calling it or the sequence restarts.
                frameIndex = 0;
                frameTimer = 0;
                playing = false;
                return;
            } else {
                // The overshoot carries over: with frameTimer at 240 and a delay of 30, timer is
                // 270, the step advances, and the next step starts with 20 ms already counted.
                frameTimer = timer - durationMs;
            }
        }

    }
}
