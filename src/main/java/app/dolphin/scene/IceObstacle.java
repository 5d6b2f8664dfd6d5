/*
 * Animates one ice obstacle on a Canvas: the constructor picks one of five two-frame bitmap pairs
 * at random, configure() sets the horizontal speed, and draw() is called each frame with the
 * elapsed time to flip frames and push posX rightward. RespawnTask puts the obstacle back just
 * left of the screen at a random height, first loading a new bitmap pair unless paused is already
 * set. While paused is true, draw() neither draws nor advances timers.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.bravedolphin.R;

import java.util.Random;

public final class IceObstacle {
    private static final int FRAME_INTERVAL = 250;
    private static final int ICE_COUNT = 5;

    public Bitmap[] frames;
    /**
     * Maps frameIndex to a slot in frames; with these two entries it alternates the two bitmaps.
     */
    public int[] frameOrder = {0, 1};
    public String label = "";

    public Random random = new Random();

    /**
     * randomizeSpeed() picks an index below ICE_COUNT, so this array must keep at least that many
     * entries.
     */
    public float[] speedFactors = {0.45f / 8, 0.6f / 8, 0.9f / 8, 1.2f / 8, 1.5f / 8};

    public int frameIndex;

    public float moveTimer;

    public boolean paused;

    public float frameTimer;

    public float moveInterval;

    public int posX;
    public int posY;

    public int baseSpeed;
    public float speedScale;

    public float speed;

    public int frameWidth;
    public int frameHeight;

    public int screenHeight;
    public int topMargin;

    public int frameCount;

    public float gap;

    /**
     * Row i holds the two frame resources of ice variant i, and groupIndex selects the row.
     */
    public static int[][] iceResIds = new int[ICE_COUNT][2];

    static {
        iceResIds[0][0] = R.drawable.ice_1a;
        iceResIds[0][1] = R.drawable.ice_1b;
        iceResIds[1][0] = R.drawable.ice_2a;
        iceResIds[1][1] = R.drawable.ice_2b;
        iceResIds[2][0] = R.drawable.ice_3a;
        iceResIds[2][1] = R.drawable.ice_3b;
        iceResIds[3][0] = R.drawable.ice_4a;
        iceResIds[3][1] = R.drawable.ice_4b;
        iceResIds[4][0] = R.drawable.ice_5a;
        iceResIds[4][1] = R.drawable.ice_5b;
    }

    public int groupIndex;

    public IceObstacle(Resources res) {
        frames = new Bitmap[2];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = BitmapFactory.decodeResource(res, R.drawable.init);
        }
        Random random = new Random();
        groupIndex = random.nextInt(ICE_COUNT);
        for (int i = 0; i < frames.length; i++) {
            frames[i] = BitmapFactory.decodeResource(res, iceResIds[groupIndex][i]);
        }
        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();
        frameCount = frames.length;
    }

    public final void configure(float speedScale, float gap, int baseSpeed, int screenHeight) {
        this.baseSpeed = baseSpeed;
        this.screenHeight = screenHeight;
        this.speedScale = speedScale;
        // moveInterval is the time one unit of distance takes: baseSpeed 800 with speedScale 0.075
        // gives speed 60 and an interval of about 16.7. A speed of zero makes it infinite, so the
        // obstacle never moves.
        speed = baseSpeed * speedScale;
        moveInterval = 1000f / speed;
    }

    public final void draw(Canvas canvas, float deltaTime) {
        if (paused) return;
        frameTimer += deltaTime;
        moveTimer += deltaTime;
        if (frameTimer > FRAME_INTERVAL) {
            frameIndex++;
            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }
            // Subtracting rather than zeroing keeps the overshoot, but at most one frame is
            // advanced per call.
            frameTimer -= FRAME_INTERVAL;
        }
        if (moveTimer >= moveInterval) {
            // With speed 60 and 20 time units banked, posX grows by round(1.2) = 1, and zeroing
            // the timer drops the rounded-off remainder.
            posX += Math.round(speed / 1000 * moveTimer);
            moveTimer = 0;
        }
        canvas.drawBitmap(frames[frameOrder[frameIndex]], posX, posY, null);
    }

    public final void randomizeSpeed() {
        speedScale = speedFactors[random.nextInt(ICE_COUNT)];
        speed = baseSpeed * speedScale;
        moveInterval = 1000f / speed;
    }

    public final void reloadFrames(Resources res) {
        for (int i = 0; i < frames.length; i++) {
            frames[i] = BitmapFactory.decodeResource(res, iceResIds[groupIndex][i]);
        }
        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();
        frameCount = frames.length;
    }

    public final class RespawnTask implements Runnable {
        public Resources mRes;

        public RespawnTask(Resources res) {
            mRes = res;
        }

        @Override
        public void run() {
            Random random = new Random();
            if (paused) {
                moveTimer = 0;
                // Minus the width places the obstacle fully off the left edge, from where draw()
                // carries it rightward.
                posX = -frameWidth;
                // nextInt throws unless screenHeight - frameHeight - topMargin is positive. The
                // clamp keeps posY at least topMargin.
                posY = random.nextInt(screenHeight - frameHeight - topMargin);
                if (posY < topMargin) {
                    posY = topMargin;
                }
            } else {
                // Unlike the paused branch, this one swaps in a randomly chosen variant, which may
                // be the same as the current one.
                int newIndex = random.nextInt(ICE_COUNT);
                groupIndex = newIndex;
                // Keeps draw() from using the bitmaps while they are swapped.
                paused = true;
                for (int i = 0; i < frames.length; i++) {
                    // The old bitmap is recycled before its reference is replaced, so no other
                    // holder may still draw it.
                    frames[i].recycle();
                    frames[i] = BitmapFactory.decodeResource(mRes, iceResIds[newIndex][i]);
                }
                frameWidth = frames[0].getWidth();
                frameHeight = frames[0].getHeight();
                frameCount = frames.length;
                paused = false;
                moveTimer = 0;
                posX = -frameWidth;
                posY = random.nextInt(screenHeight - frameHeight - topMargin);
                if (posY < topMargin) {
                    posY = topMargin;
                }
            }
        }

    }

}
