/*
 * Prepares the pair of screen-sized bitmaps held in the owner's scaled array. Slot 0 gets the
 * image at index2 in the ten-entry id table, and slot 1 gets the entry before it, wrapping to the
 * last entry. run decodes each image, scales it to the owner's screenWidth by screenHeight and
 * records which table index each slot holds, so reloadBackgrounds can decode the same pair again.
 * Screen size must already be set through onSizeChanged, because scaling to a zero size throws.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BackgroundLoader implements Runnable {

    public final OceanBackground owner;

    public BackgroundLoader(OceanBackground owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final OceanBackground background = owner;

        {
            // Recorded before decoding so the slot-0 index matches what reloadBackgrounds will
            // decode later.
            background.switchBgScaledIndex0 = background.index2;
            {
                Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                Resources res = background.getRes();
                int[] bgIds = background.bgIds;
                switchBgScaled[0] = BitmapFactory.decodeResource(res, bgIds[background.index2]);
            }
            {
                Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                // The scaled copy replaces the freshly decoded bitmap in the same slot.
                Bitmap bitmap = Bitmap.createScaledBitmap(background.getSwitchBgScaled()[0], background.screenWidth, background.screenHeight, true);
                switchBgScaled[0] = bitmap;
            }
            // With index2 = 8, slot 1 takes index 7; with index2 = 0 there is no previous entry,
            // so it wraps to 9, the last of the ten ids.
            if (background.index2 > 0) {
                background.switchBgScaledIndex1 = background.index2 - 1;
                {
                    Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                    Resources res = background.getRes();
                    int[] bgIds = background.bgIds;
                    switchBgScaled[1] = BitmapFactory.decodeResource(res, bgIds[background.index2 - 1]);
                }
                {
                    Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                    Bitmap bitmap = Bitmap.createScaledBitmap(background.getSwitchBgScaled()[1], background.screenWidth, background.screenHeight, true);
                    switchBgScaled[1] = bitmap;
                }
            } else {
                //先頭の場合は最後の背景を使う
                background.switchBgScaledIndex1 = 9;
                {
                    Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                    Resources res = background.getRes();
                    int[] bgIds = background.bgIds;
                    switchBgScaled[1] = BitmapFactory.decodeResource(res, bgIds[9]);
                }
                {
                    Bitmap[] switchBgScaled = background.getSwitchBgScaled();
                    Bitmap bitmap = Bitmap.createScaledBitmap(background.getSwitchBgScaled()[1], background.screenWidth, background.screenHeight, true);
                    switchBgScaled[1] = bitmap;
                }
            }
        }
    }
}
