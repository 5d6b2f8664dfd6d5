/*
 * Loads the ten heart animation frames into a fixed array, with heart_1 at index 0 through
 * heart_10 at index 9. Every slot is first filled with the init placeholder and then overwritten
 * one by one. frameCount and currentFrame stay at 0 here, and nothing in this class advances them.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannorel.bravedolphin.R;

public final class HeartFrames {

    /**
     * Sized for exactly ten frames; the constructor writes indices 0 to 9, so adding a frame needs
     * a larger array.
     */
    public Bitmap[] frames = new Bitmap[10];
    public int frameCount, currentFrame;

    public HeartFrames(Resources res) {
        for (int i = 0; i < 10; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            frames[i] = bitmap;
        }
        {
            // Each block decodes one frame into its own slot, replacing that slot's placeholder.
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_1);
            frames[0] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_2);
            frames[1] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_3);
            frames[2] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_4);
            frames[3] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_5);
            frames[4] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_6);
            frames[5] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_7);
            frames[6] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_8);
            frames[7] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_9);
            frames[8] = bitmap;
        }
        {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.heart_10);
            frames[9] = bitmap;
        }
    }
}
