/*
 * Animates a predator sprite that cycles four bitmap frames and drifts across the canvas on
 * timers. The constructor fills the shared table of 72 four-frame drawable groups, then loads a
 * random group. setupDown, setupUp or setupSlow pick speeds from small tables. draw then advances
 * the frame, applies the movement that has built up and paints the current bitmap. ResetTask swaps
 * in a new random group and places the sprite just off the left edge at a random height. ResetTask
 * and draw share the loading flag, and draw does nothing at all while it is true.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.bravedolphin.R;

import java.util.Random;

public final class AnimatedSprite extends Sprite {

    /**
     * Number of rows in groups; ResetTask and loadRandomGroup pick a row with
     * nextInt(GROUP_COUNT), so it has to match the rows the constructor fills.
     */
    private static final int GROUP_COUNT = 72;
    // Drawable ids of the predator groups, four animation frames each
    public static int[][] groups;

    static {
        // The static block only allocates 72 rows of four ids; the ids themselves are written by
        // the constructor, so the table holds zeros until the first AnimatedSprite is built.
        groups = new int[GROUP_COUNT][];
        for (int i = 0; i < GROUP_COUNT; i++) {
            groups[i] = new int[4];
        }
    }

    /**
     * The four bitmaps of the loaded group; width and height are set from frames[0] after each
     * load.
     */
    public Bitmap[] frames;
    // True while the frames of a new group are being loaded
    public boolean loading;
    public String label;
    public Random random;
    /**
     * Index into frameSequence, not into frames; it runs from 0 to frameCount - 1.
     */
    public int frame;
    /**
     * Length of the played sequence; it is set to 6 after each load to match frameSequence.
     */
    public int frameCount;
    /**
     * Milliseconds built up toward the next frame step in draw.
     */
    public float frameTimer;
    public int groupIndex;
    public int[] frameSequence;
    public int[] directions;
    public float velocityX;
    public float velocityY;
    /**
     * Right-hand cut-off used by containsPoint; points at or beyond it never count as a hit.
     */
    public int limitX;
    /**
     * Upper bound for the random vertical position chosen in ResetTask.
     */
    public int limitY;
    public int screenWidth;
    public int screenHeight;
    public int topMargin;
    public boolean attacking;
    public float scale;
    /**
     * Milliseconds built up since the last horizontal step, compared against xPeriod in draw.
     */
    public float xTimer;
    /**
     * Milliseconds built up since the last vertical step, compared against yPeriod in draw.
     */
    public float yTimer;
    public float rate;
    /**
     * Milliseconds per pixel of horizontal travel, 1000 / velocityX.
     */
    public float xPeriod;
    public float yPeriod;
    public float[] scales;
    public float[] rates;
    public float[] slowRates;
    public int direction;

    public AnimatedSprite(Resources res) {
        // Each slot gets its own decode of the init drawable, so all four frames are valid bitmaps
        // before loadRandomGroup replaces them.
        frames = new Bitmap[4];

        for (int i = 0; i < 4; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            frames[i] = bitmap;
        }

        // Forward-then-back order, so the animation runs 0 to 3 and returns without repeating the
        // end frames; its length of 6 is the value frameCount is set to.
        frameSequence = new int[]{
                0, 1, 2, 3, 2, 1
        };

        // Horizontal speed as a fraction of screen width per second; 0.375 on an 800-pixel-wide
        // screen gives 300 pixels per second.
        scales = new float[]{
                0.15F, 0.375F, 0.5625f
        };

        // Vertical speed fractions used only by setupSlow, smaller than the values in rates.
        slowRates = new float[]{
                0.03125F, 0.0625F, 0.09375F
        };

        // Vertical speed fractions used by setupDown and setupUp.
        rates = new float[]{
                0.1875F, 0.25F, 0.625F
        };

        // Sign chosen by setupSlow: 1 makes posY grow, so the sprite moves down the canvas, and -1
        // moves it up.
        directions = new int[]{
                1, -1
        };

        random = new Random();
        label = "";

        // Each row holds the a to d frames of one predator; the rows are written on each
        // construction, with the same values each time.
        groups[0][0] = R.drawable.predator_1a;
        groups[0][1] = R.drawable.predator_1b;
        groups[0][2] = R.drawable.predator_1c;
        groups[0][3] = R.drawable.predator_1d;

        groups[1][0] = R.drawable.predator_2a;
        groups[1][1] = R.drawable.predator_2b;
        groups[1][2] = R.drawable.predator_2c;
        groups[1][3] = R.drawable.predator_2d;

        groups[2][0] = R.drawable.predator_3a;
        groups[2][1] = R.drawable.predator_3b;
        groups[2][2] = R.drawable.predator_3c;
        groups[2][3] = R.drawable.predator_3d;

        groups[3][0] = R.drawable.predator_4a;
        groups[3][1] = R.drawable.predator_4b;
        groups[3][2] = R.drawable.predator_4c;
        groups[3][3] = R.drawable.predator_4d;

        groups[4][0] = R.drawable.predator_5a;
        groups[4][1] = R.drawable.predator_5b;
        groups[4][2] = R.drawable.predator_5c;
        groups[4][3] = R.drawable.predator_5d;

        groups[5][0] = R.drawable.predator_6a;
        groups[5][1] = R.drawable.predator_6b;
        groups[5][2] = R.drawable.predator_6c;
        groups[5][3] = R.drawable.predator_6d;

        groups[6][0] = R.drawable.predator_7a;
        groups[6][1] = R.drawable.predator_7b;
        groups[6][2] = R.drawable.predator_7c;
        groups[6][3] = R.drawable.predator_7d;

        groups[7][0] = R.drawable.predator_8a;
        groups[7][1] = R.drawable.predator_8b;
        groups[7][2] = R.drawable.predator_8c;
        groups[7][3] = R.drawable.predator_8d;

        groups[8][0] = R.drawable.predator_9a;
        groups[8][1] = R.drawable.predator_9b;
        groups[8][2] = R.drawable.predator_9c;
        groups[8][3] = R.drawable.predator_9d;

        groups[9][0] = R.drawable.predator_10a;
        groups[9][1] = R.drawable.predator_10b;
        groups[9][2] = R.drawable.predator_10c;
        groups[9][3] = R.drawable.predator_10d;

        groups[10][0] = R.drawable.predator_11a;
        groups[10][1] = R.drawable.predator_11b;
        groups[10][2] = R.drawable.predator_11c;
        groups[10][3] = R.drawable.predator_11d;

        groups[11][0] = R.drawable.predator_12a;
        groups[11][1] = R.drawable.predator_12b;
        groups[11][2] = R.drawable.predator_12c;
        groups[11][3] = R.drawable.predator_12d;

        groups[12][0] = R.drawable.predator_13a;
        groups[12][1] = R.drawable.predator_13b;
        groups[12][2] = R.drawable.predator_13c;
        groups[12][3] = R.drawable.predator_13d;

        groups[13][0] = R.drawable.predator_14a;
        groups[13][1] = R.drawable.predator_14b;
        groups[13][2] = R.drawable.predator_14c;
        groups[13][3] = R.drawable.predator_14d;

        groups[14][0] = R.drawable.predator_15a;
        groups[14][1] = R.drawable.predator_15b;
        groups[14][2] = R.drawable.predator_15c;
        groups[14][3] = R.drawable.predator_15d;

        groups[15][0] = R.drawable.predator_16a;
        groups[15][1] = R.drawable.predator_16b;
        groups[15][2] = R.drawable.predator_16c;
        groups[15][3] = R.drawable.predator_16d;

        groups[16][0] = R.drawable.predator_17a;
        groups[16][1] = R.drawable.predator_17b;
        groups[16][2] = R.drawable.predator_17c;
        groups[16][3] = R.drawable.predator_17d;

        groups[17][0] = R.drawable.predator_18a;
        groups[17][1] = R.drawable.predator_18b;
        groups[17][2] = R.drawable.predator_18c;
        groups[17][3] = R.drawable.predator_18d;

        groups[18][0] = R.drawable.predator_19a;
        groups[18][1] = R.drawable.predator_19b;
        groups[18][2] = R.drawable.predator_19c;
        groups[18][3] = R.drawable.predator_19d;

        groups[19][0] = R.drawable.predator_20a;
        groups[19][1] = R.drawable.predator_20b;
        groups[19][2] = R.drawable.predator_20c;
        groups[19][3] = R.drawable.predator_20d;

        groups[20][0] = R.drawable.predator_21a;
        groups[20][1] = R.drawable.predator_21b;
        groups[20][2] = R.drawable.predator_21c;
        groups[20][3] = R.drawable.predator_21d;

        groups[21][0] = R.drawable.predator_22a;
        groups[21][1] = R.drawable.predator_22b;
        groups[21][2] = R.drawable.predator_22c;
        groups[21][3] = R.drawable.predator_22d;

        groups[22][0] = R.drawable.predator_23a;
        groups[22][1] = R.drawable.predator_23b;
        groups[22][2] = R.drawable.predator_23c;
        groups[22][3] = R.drawable.predator_23d;

        groups[23][0] = R.drawable.predator_24a;
        groups[23][1] = R.drawable.predator_24b;
        groups[23][2] = R.drawable.predator_24c;
        groups[23][3] = R.drawable.predator_24d;

        groups[24][0] = R.drawable.predator_25a;
        groups[24][1] = R.drawable.predator_25b;
        groups[24][2] = R.drawable.predator_25c;
        groups[24][3] = R.drawable.predator_25d;

        groups[25][0] = R.drawable.predator_26a;
        groups[25][1] = R.drawable.predator_26b;
        groups[25][2] = R.drawable.predator_26c;
        groups[25][3] = R.drawable.predator_26d;

        groups[26][0] = R.drawable.predator_27a;
        groups[26][1] = R.drawable.predator_27b;
        groups[26][2] = R.drawable.predator_27c;
        groups[26][3] = R.drawable.predator_27d;

        groups[27][0] = R.drawable.predator_28a;
        groups[27][1] = R.drawable.predator_28b;
        groups[27][2] = R.drawable.predator_28c;
        groups[27][3] = R.drawable.predator_28d;

        groups[28][0] = R.drawable.predator_29a;
        groups[28][1] = R.drawable.predator_29b;
        groups[28][2] = R.drawable.predator_29c;
        groups[28][3] = R.drawable.predator_29d;

        groups[29][0] = R.drawable.predator_30a;
        groups[29][1] = R.drawable.predator_30b;
        groups[29][2] = R.drawable.predator_30c;
        groups[29][3] = R.drawable.predator_30d;

        groups[30][0] = R.drawable.predator_31a;
        groups[30][1] = R.drawable.predator_31b;
        groups[30][2] = R.drawable.predator_31c;
        groups[30][3] = R.drawable.predator_31d;

        groups[31][0] = R.drawable.predator_32a;
        groups[31][1] = R.drawable.predator_32b;
        groups[31][2] = R.drawable.predator_32c;
        groups[31][3] = R.drawable.predator_32d;

        groups[32][0] = R.drawable.predator_33a;
        groups[32][1] = R.drawable.predator_33b;
        groups[32][2] = R.drawable.predator_33c;
        groups[32][3] = R.drawable.predator_33d;

        groups[33][0] = R.drawable.predator_34a;
        groups[33][1] = R.drawable.predator_34b;
        groups[33][2] = R.drawable.predator_34c;
        groups[33][3] = R.drawable.predator_34d;

        groups[34][0] = R.drawable.predator_35a;
        groups[34][1] = R.drawable.predator_35b;
        groups[34][2] = R.drawable.predator_35c;
        groups[34][3] = R.drawable.predator_35d;

        groups[35][0] = R.drawable.predator_36a;
        groups[35][1] = R.drawable.predator_36b;
        groups[35][2] = R.drawable.predator_36c;
        groups[35][3] = R.drawable.predator_36d;

        groups[36][0] = R.drawable.predator_37a;
        groups[36][1] = R.drawable.predator_37b;
        groups[36][2] = R.drawable.predator_37c;
        groups[36][3] = R.drawable.predator_37d;

        groups[37][0] = R.drawable.predator_38a;
        groups[37][1] = R.drawable.predator_38b;
        groups[37][2] = R.drawable.predator_38c;
        groups[37][3] = R.drawable.predator_38d;

        groups[38][0] = R.drawable.predator_39a;
        groups[38][1] = R.drawable.predator_39b;
        groups[38][2] = R.drawable.predator_39c;
        groups[38][3] = R.drawable.predator_39d;

        groups[39][0] = R.drawable.predator_40a;
        groups[39][1] = R.drawable.predator_40b;
        groups[39][2] = R.drawable.predator_40c;
        groups[39][3] = R.drawable.predator_40d;

        groups[40][0] = R.drawable.predator_41a;
        groups[40][1] = R.drawable.predator_41b;
        groups[40][2] = R.drawable.predator_41c;
        groups[40][3] = R.drawable.predator_41d;

        groups[41][0] = R.drawable.predator_42a;
        groups[41][1] = R.drawable.predator_42b;
        groups[41][2] = R.drawable.predator_42c;
        groups[41][3] = R.drawable.predator_42d;

        groups[42][0] = R.drawable.predator_43a;
        groups[42][1] = R.drawable.predator_43b;
        groups[42][2] = R.drawable.predator_43c;
        groups[42][3] = R.drawable.predator_43d;

        groups[43][0] = R.drawable.predator_44a;
        groups[43][1] = R.drawable.predator_44b;
        groups[43][2] = R.drawable.predator_44c;
        groups[43][3] = R.drawable.predator_44d;

        groups[44][0] = R.drawable.predator_45a;
        groups[44][1] = R.drawable.predator_45b;
        groups[44][2] = R.drawable.predator_45c;
        groups[44][3] = R.drawable.predator_45d;

        groups[45][0] = R.drawable.predator_46a;
        groups[45][1] = R.drawable.predator_46b;
        groups[45][2] = R.drawable.predator_46c;
        groups[45][3] = R.drawable.predator_46d;

        groups[46][0] = R.drawable.predator_47a;
        groups[46][1] = R.drawable.predator_47b;
        groups[46][2] = R.drawable.predator_47c;
        groups[46][3] = R.drawable.predator_47d;

        groups[47][0] = R.drawable.predator_48a;
        groups[47][1] = R.drawable.predator_48b;
        groups[47][2] = R.drawable.predator_48c;
        groups[47][3] = R.drawable.predator_48d;

        groups[48][0] = R.drawable.predator_49a;
        groups[48][1] = R.drawable.predator_49b;
        groups[48][2] = R.drawable.predator_49c;
        groups[48][3] = R.drawable.predator_49d;

        groups[49][0] = R.drawable.predator_50a;
        groups[49][1] = R.drawable.predator_50b;
        groups[49][2] = R.drawable.predator_50c;
        groups[49][3] = R.drawable.predator_50d;

        groups[50][0] = R.drawable.predator_51a;
        groups[50][1] = R.drawable.predator_51b;
        groups[50][2] = R.drawable.predator_51c;
        groups[50][3] = R.drawable.predator_51d;

        groups[51][0] = R.drawable.predator_52a;
        groups[51][1] = R.drawable.predator_52b;
        groups[51][2] = R.drawable.predator_52c;
        groups[51][3] = R.drawable.predator_52d;

        groups[52][0] = R.drawable.predator_53a;
        groups[52][1] = R.drawable.predator_53b;
        groups[52][2] = R.drawable.predator_53c;
        groups[52][3] = R.drawable.predator_53d;

        groups[53][0] = R.drawable.predator_54a;
        groups[53][1] = R.drawable.predator_54b;
        groups[53][2] = R.drawable.predator_54c;
        groups[53][3] = R.drawable.predator_54d;

        groups[54][0] = R.drawable.predator_55a;
        groups[54][1] = R.drawable.predator_55b;
        groups[54][2] = R.drawable.predator_55c;
        groups[54][3] = R.drawable.predator_55d;

        groups[55][0] = R.drawable.predator_56a;
        groups[55][1] = R.drawable.predator_56b;
        groups[55][2] = R.drawable.predator_56c;
        groups[55][3] = R.drawable.predator_56d;

        groups[56][0] = R.drawable.predator_57a;
        groups[56][1] = R.drawable.predator_57b;
        groups[56][2] = R.drawable.predator_57c;
        groups[56][3] = R.drawable.predator_57d;

        groups[57][0] = R.drawable.predator_58a;
        groups[57][1] = R.drawable.predator_58b;
        groups[57][2] = R.drawable.predator_58c;
        groups[57][3] = R.drawable.predator_58d;

        groups[58][0] = R.drawable.predator_59a;
        groups[58][1] = R.drawable.predator_59b;
        groups[58][2] = R.drawable.predator_59c;
        groups[58][3] = R.drawable.predator_59d;

        groups[59][0] = R.drawable.predator_60a;
        groups[59][1] = R.drawable.predator_60b;
        groups[59][2] = R.drawable.predator_60c;
        groups[59][3] = R.drawable.predator_60d;

        groups[60][0] = R.drawable.predator_61a;
        groups[60][1] = R.drawable.predator_61b;
        groups[60][2] = R.drawable.predator_61c;
        groups[60][3] = R.drawable.predator_61d;

        groups[61][0] = R.drawable.predator_62a;
        groups[61][1] = R.drawable.predator_62b;
        groups[61][2] = R.drawable.predator_62c;
        groups[61][3] = R.drawable.predator_62d;

        groups[62][0] = R.drawable.predator_63a;
        groups[62][1] = R.drawable.predator_63b;
        groups[62][2] = R.drawable.predator_63c;
        groups[62][3] = R.drawable.predator_63d;

        groups[63][0] = R.drawable.predator_64a;
        groups[63][1] = R.drawable.predator_64b;
        groups[63][2] = R.drawable.predator_64c;
        groups[63][3] = R.drawable.predator_64d;

        groups[64][0] = R.drawable.predator_65a;
        groups[64][1] = R.drawable.predator_65b;
        groups[64][2] = R.drawable.predator_65c;
        groups[64][3] = R.drawable.predator_65d;

        groups[65][0] = R.drawable.predator_66a;
        groups[65][1] = R.drawable.predator_66b;
        groups[65][2] = R.drawable.predator_66c;
        groups[65][3] = R.drawable.predator_66d;

        groups[66][0] = R.drawable.predator_67a;
        groups[66][1] = R.drawable.predator_67b;
        groups[66][2] = R.drawable.predator_67c;
        groups[66][3] = R.drawable.predator_67d;

        groups[67][0] = R.drawable.predator_68a;
        groups[67][1] = R.drawable.predator_68b;
        groups[67][2] = R.drawable.predator_68c;
        groups[67][3] = R.drawable.predator_68d;

        groups[68][0] = R.drawable.predator_69a;
        groups[68][1] = R.drawable.predator_69b;
        groups[68][2] = R.drawable.predator_69c;
        groups[68][3] = R.drawable.predator_69d;

        groups[69][0] = R.drawable.predator_70a;
        groups[69][1] = R.drawable.predator_70b;
        groups[69][2] = R.drawable.predator_70c;
        groups[69][3] = R.drawable.predator_70d;

        groups[70][0] = R.drawable.predator_71a;
        groups[70][1] = R.drawable.predator_71b;
        groups[70][2] = R.drawable.predator_71c;
        groups[70][3] = R.drawable.predator_71d;

        groups[71][0] = R.drawable.predator_72a;
        groups[71][1] = R.drawable.predator_72b;
        groups[71][2] = R.drawable.predator_72c;
        groups[71][3] = R.drawable.predator_72d;

        mode = 1;
        // Replaces the init placeholders with a random group and sets width, height and
        // frameCount.
        loadRandomGroup(res);
    }

    // Moves the sprite back to the left edge at a random height, loading a new group first unless a load is in progress
    public final class ResetTask implements Runnable {
        public Resources res;

        public ResetTask(Resources res) {
            this.res = res;
        }

        @Override
        public void run() {
            float f = (float) 0;
            int i;
            int i2;
            Random mRandom = new Random();

            // When a load is already in progress, only the position is reset and the current
            // frames are kept.
            if (loading) {
                xTimer = f;
                // Placing the sprite at -width puts its right edge at x = 0, just out of view on
                // the left.
                posX = -width;
                // Example: screenHeight 1000, height 200 and topMargin 100 give limitY 700;
                // nextInt yields 0 to 699, and values under 100 are raised to 100, so posY ends in
                // 100 to 699. nextInt throws if limitY is zero or negative.
                limitY = (screenHeight - height) - topMargin;
                i = limitY;
                f = (float) (height / 2);
                attacking = false;
                posY = mRandom.nextInt(i);
                if (posY < topMargin) {
                    posY = topMargin;
                    return;
                }

            } else {
                // Picks the next group from all 72; it can be the same group as before.
                i2 = mRandom.nextInt(GROUP_COUNT);
                groupIndex = i2;

                // loading stays true while the frames are recycled and replaced, so draw skips
                // drawing during that window.
                loading = true;
                for (int i3 = 0; i3 < 4; i3++) {
                    // Each old bitmap is recycled before its slot is overwritten, which frees its
                    // pixels; a recycled bitmap cannot be drawn again.
                    frames[i3].recycle();
                    Bitmap[] bitmapArr = frames;
                    Bitmap bitmap = BitmapFactory.decodeResource(res, groups[i2][i3]);
                    bitmapArr[i3] = bitmap;
                }
                // The bounds follow the new art, which can differ in size from the previous group.
                width = frames[0].getWidth();
                height = frames[0].getHeight();
                frameCount = 6;
                loading = false;
                xTimer = f;
                posX = -width;
                limitY = (screenHeight - height) - topMargin;
                i = limitY;
                f = (float) (height / 2);
                attacking = false;
                // Same placement as in the loading branch, but using the height of the newly
                // loaded frames.
                posY = mRandom.nextInt(i);
                if (posY < topMargin) {
                    posY = topMargin;
                    return;
                }
            }
        }
    }

    @Override
    public void setupDown() {
        // Scale and rate are drawn independently, turned into pixels per second from the screen
        // size, then into milliseconds per pixel. Example: screenHeight 1000 with rate 0.25 gives
        // velocityY 250 and yPeriod 4 ms. velocityY stays positive, so posY grows and the sprite
        // sinks.
        scale = scales[random.nextInt(3)];
        rate = rates[random.nextInt(3)];
        float f = (float) 1000;
        velocityX = ((float) screenWidth) * scale;
        velocityY = ((float) screenHeight) * rate;
        // A zero screen size gives velocity 0 and an infinite float period, so draw never moves
        // the sprite on that axis.
        xPeriod = f / velocityX;
        yPeriod = f / velocityY;

    }

    @Override
    public void setupUp() {
        scale = scales[random.nextInt(3)];
        rate = rates[random.nextInt(3)];
        float f = (float) 1000;
        velocityX = ((float) screenWidth) * scale;
        velocityY = ((float) screenHeight) * rate;
        xPeriod = f / velocityX;
        yPeriod = f / velocityY;
        // The periods are computed from the positive speed before the sign flip; a negative
        // velocityY would give a negative yPeriod, which draw would exceed on every call.
        velocityY = -velocityY;

    }

    /**
     * Works like setupDown but takes its rate from slowRates and gives velocityY a random sign,
     * which is kept in direction.
     */
    public final void setupSlow() {
        scale = scales[random.nextInt(3)];
        rate = slowRates[random.nextInt(3)];
        float f = (float) 1000;
        velocityX = ((float) screenWidth) * scale;
        velocityY = ((float) screenHeight) * rate;
        xPeriod = f / velocityX;
        // yPeriod is computed before velocityY gets its sign, for the same reason as in setupUp.
        yPeriod = f / velocityY;
        int i = directions[random.nextInt(2)];
        direction = i;
        velocityY *= (float) i;
    }

    /**
     * Picks a group with a fresh Random and decodes its four frames into frames without changing
     * loading; the constructor calls it.
     */
    public final void loadRandomGroup(Resources res) {
        groupIndex = new Random().nextInt(GROUP_COUNT);
        Bitmap bitmap;
        for (int i = 0; i < 4; i++) {
            Bitmap[] a = frames;
            bitmap = BitmapFactory.decodeResource(res, groups[groupIndex][i]);
            a[i] = bitmap;
        }

        width = frames[0].getWidth();
        height = frames[0].getHeight();
        frameCount = 6;
    }

    /**
     * Decodes the frames of the current groupIndex again, keeping the same group; size and
     * frameCount are refreshed as in loadRandomGroup.
     */
    public final void reloadGroup(Resources res) {
        Bitmap bitmap;
        for (int i = 0; i < 4; i++) {
            Bitmap[] a = frames;
            bitmap = BitmapFactory.decodeResource(res, groups[groupIndex][i]);
            a[i] = bitmap;
        }

        width = frames[0].getWidth();
        height = frames[0].getHeight();
        frameCount = 6;
    }

    @Override
    public boolean containsPoint(int px, int py) {
        // The hit test uses the sprite bounds with edges inclusive, plus one extra condition: px
        // must also be below limitX.
        if (px < limitX && px >= posX
                && px <= posX + width
                && py >= posY
                && py <= posY + height) {
            return true;
        }

        return false;
    }

    /**
     * f is the time in milliseconds since the previous call; it feeds three separate timers, and
     * nothing advances or draws while loading is true.
     */
    public final void draw(Canvas canvas, float f) {
        if (!loading) {

            frameTimer = frameTimer + f;

            xTimer += f;


            yTimer += f;


            // Next animation frame every 250 ms
            if (frameTimer > 250.0F) {
                // Only one frame step happens per call; subtracting 250 instead of zeroing keeps
                // the remainder, so 240 + 30 = 270 advances one frame and leaves 20.
                frame++;
                if (frame >= frameCount) {
                    frame = 0;
                }
                frameTimer -= 250.0F;
            }
            // Movement waits until at least one pixel's worth of time has built up, then applies
            // it all at once, so slow speeds are not rounded to zero on each call. Example:
            // velocityX 300 gives xPeriod 3.33 ms; after a 16 ms call the step is round(0.3 * 16)
            // = 5 pixels.
            if (xTimer >= xPeriod) {
                posX += Math.round((velocityX / 1000) * xTimer);


                // Zeroing discards the sub-pixel remainder lost in the rounding.
                xTimer = 0.0f;

            }
            if (yTimer >= yPeriod) {
                // velocityY carries the sign set by setupUp or setupSlow, so the same formula
                // moves the sprite up or down.
                posY += Math.round((velocityY / 1000) * yTimer);

                yTimer = 0.0f;

            }
            // frameSequence maps the 0 to 5 counter onto the four bitmaps.
            canvas.drawBitmap(frames[frameSequence[frame]], posX, posY, null);
        }
    }
}
