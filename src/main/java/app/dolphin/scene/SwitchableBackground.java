/*
 * Holds the shared state for a background built from two bitmap pairs: resources, an unscaled
 * pair, a screen-sized pair, ten image ids, scroll positions and speed. Each getter throws
 * Kotlin's UninitializedPropertyAccessException while its field is null. onSizeChanged stores the
 * screen size, derives the speed and scales the unscaled pair to fill the screen.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;

import kotlin.UninitializedPropertyAccessException;

public class SwitchableBackground {

    public Resources mRes;
    public Bitmap[] mSwitchBg;
    public Bitmap[] mSwitchBgScaled;
    public Thread worker;
    public int halfWidth;
    public int[] bgIds = new int[10];

    public int firstX;
    public int secondX, screenWidth, screenHeight;
    public float speed, scrollTimer, periodMs;

    public int index1 = 9;
    public int index2 = 8;

    public int switchBgScaledIndex0;
    public int switchBgScaledIndex1;

    public boolean needsScaling = true;

    /**
     * Rounds a fraction of screen width to pixels: 0.25 of 1080 gives 270.
     */
    public final int fractionOfWidth(float fraction) {
        return Math.round(screenWidth * fraction);
    }

    public final Resources getRes() {
        if (mRes == null) {
            throw new UninitializedPropertyAccessException("mRes");
        }
        return mRes;
    }

    public final Bitmap[] getSwitchBg() {
        if (mSwitchBg == null) {
            throw new UninitializedPropertyAccessException("mSwitchBg");
        }
        return mSwitchBg;
    }

    public final Bitmap[] getSwitchBgScaled() {
        if (mSwitchBgScaled == null) {
            throw new UninitializedPropertyAccessException("mSwitchBgScaled");
        }
        return mSwitchBgScaled;
    }

    public final void onSizeChanged(float speedFactor, float wave, int w, int h) {
        screenWidth = w;
        screenHeight = h;
        halfWidth = w / 2;
        //スクロールスピード
        speed = w * speedFactor;
        // Milliseconds per pixel; for example, width 800 at factor 0.05 is 40 px/s, giving 25 ms.
        periodMs = 1000 / speed;

        //画面サイズに合わせてリサイズ
        {
            Bitmap[] switchBg = getSwitchBg();
            // Each slot is replaced by a copy scaled to exactly w by h, so the second bitmap's
            // width used below equals w.
            switchBg[0] = Bitmap.createScaledBitmap(getSwitchBg()[0], w, h, true);
        }
        {
            Bitmap[] switchBg = getSwitchBg();
            switchBg[1] = Bitmap.createScaledBitmap(getSwitchBg()[1], w, h, true);
        }
        if (firstX == 0) {
            // While the first background is at x 0, the second starts fully off the left edge.
            secondX = -getSwitchBg()[1].getWidth();
        }
    }
}
