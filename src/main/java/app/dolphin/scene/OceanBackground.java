/*
 * Builds the bitmap pairs used by SwitchableBackground from ten ocean images. The constructor
 * decodes the images at index1 and index2 (9 and 8 by default) into the unscaled pair. It then
 * puts those same bitmap objects into the scaled pair, which BackgroundLoader later refills with
 * screen-sized copies. reloadBackgrounds decodes both pairs again from the stored indices and
 * scales only the scaled pair to the screen.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lannorel.bravedolphin.R;

public final class OceanBackground extends SwitchableBackground {

    public OceanBackground(Resources res) {
        mRes = res;
        {
            // Placeholders fill both arrays so every slot holds a bitmap before the real images
            // are decoded.
            Bitmap[] bitmapArray = new Bitmap[2];
            for (int i = 0; i < 2; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
                bitmapArray[i] = bitmap;
            }
            mSwitchBg = bitmapArray;
        }
        {
            Bitmap[] bitmapArray2 = new Bitmap[2];
            for (int i = 0; i < 2; i++) {
                Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
                bitmapArray2[i] = bitmap;
            }
            mSwitchBgScaled = bitmapArray2;
        }

        bgIds[0] = R.drawable.ocean_1;
        bgIds[1] = R.drawable.ocean_2;
        bgIds[2] = R.drawable.ocean_3;
        bgIds[3] = R.drawable.ocean_4;
        bgIds[4] = R.drawable.ocean_5;
        bgIds[5] = R.drawable.ocean_6;
        bgIds[6] = R.drawable.ocean_7;
        bgIds[7] = R.drawable.ocean_8;
        bgIds[8] = R.drawable.ocean_9;
        bgIds[9] = R.drawable.ocean_10;

        {
            Bitmap[] switchBg = getSwitchBg();
            switchBg[0] = BitmapFactory.decodeResource(res, bgIds[index1]);
        }
        {
            Bitmap[] switchBg = getSwitchBg();
            switchBg[1] = BitmapFactory.decodeResource(res, bgIds[index2]);
        }

        {
            // These slots hold the same objects as mSwitchBg, not copies, until BackgroundLoader
            // or reloadBackgrounds replaces them.
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[0] = getSwitchBg()[0];
        }
        {
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[1] = getSwitchBg()[1];
        }
    }

    public final void reloadBackgrounds() {
        {
            // Despite the local name, these two blocks write mSwitchBg, at the images' own decoded
            // size.
            Bitmap[] switchBgScaled = getSwitchBg();
            switchBgScaled[0] = BitmapFactory.decodeResource(getRes(), bgIds[index1]);
        }
        {
            Bitmap[] switchBgScaled = getSwitchBg();
            switchBgScaled[1] = BitmapFactory.decodeResource(getRes(), bgIds[index2]);
        }

        {
            // Uses the indices BackgroundLoader recorded; before it has run both are 0, so both
            // slots would get the first image. screenWidth and screenHeight must be nonzero for
            // the scaling steps.
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[0] = BitmapFactory.decodeResource(getRes(), bgIds[switchBgScaledIndex0]);
        }
        {
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[0] = Bitmap.createScaledBitmap(getSwitchBgScaled()[0], screenWidth, screenHeight, true);
        }

        {
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[1] = BitmapFactory.decodeResource(getRes(), bgIds[switchBgScaledIndex1]);
        }
        {
            Bitmap[] switchBgScaled = getSwitchBgScaled();
            switchBgScaled[1] = Bitmap.createScaledBitmap(getSwitchBgScaled()[1], screenWidth, screenHeight, true);
        }
    }
}
