/*
 * Plays a four-image dolphin loop as a Sprite, stepping up and back through the images rather than
 * jumping from the last to the first. The constructor decodes the images and takes the sprite's
 * width and height from the first one. draw advances a step every 250 ms of accumulated delay and
 * paints it at the inherited posX, posY.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.bravedolphin.R;

public final class IdleDolphin extends Sprite {

    public Bitmap[] frames = new Bitmap[4];
    /**
     * Ping-pong order over six steps, so frameCount is 6, the length of this array, not the four
     * bitmaps.
     */
    public int[] frameOrder = {0, 1, 2, 3, 2, 1};
    public int frameCount, frameIndex;
    public float speed, frameTimer;

    public int[] frameIds = new int[4];

    public float elapsed;

    public IdleDolphin(Resources res) {
        for (int i = 0; i < 4; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            frames[i] = bitmap;
        }

        frameIds[0] = R.drawable.dolphin_1;
        frameIds[1] = R.drawable.dolphin_2;
        frameIds[2] = R.drawable.dolphin_3;
        frameIds[3] = R.drawable.dolphin_4;

        mode = 2;

        for (int i = 0; i < 4; i++) {
            frames[i] = BitmapFactory.decodeResource(res, frameIds[i]);
        }
        width = frames[0].getWidth();
        height = frames[0].getHeight();
        frameCount = 6;
    }

    public final void draw(Canvas canvas, float delay) {
        float timer = frameTimer + delay;
        frameTimer = timer;
        final int durationMs = 250;
        if (timer > durationMs) {
            frameIndex++;

            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }

            // Keeping the remainder means a 270 ms timer advances one step and carries 20 ms.
            frameTimer = timer - durationMs;
        }
        canvas.drawBitmap(frames[frameOrder[frameIndex]], posX, posY, null);
    }

}
