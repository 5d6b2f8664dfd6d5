/*
 * Animates one bag that drifts rightward across the screen, cycling two frames from one of five
 * image pairs picked at random. onSizeChanged or pickSpeed turns a fraction of screen width into a
 * speed, and draw advances the animation and the position from elapsed milliseconds. RespawnTask
 * puts the bag back just off the left edge at a random height and loads a new pair unless
 * respawning is already set. bagIds is static, so every instance shares it and each constructor
 * refills it.
 */
package app.dolphin.scene;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.lannorel.bravedolphin.R;

import java.util.Random;

public final class BagSprite {

    public Bitmap[] frames = new Bitmap[FRAME_COUNT];
    public int[] frameOrder = {0, 1};
    public int screenWidth, screenHeight, frameWidth, frameHeight, minY;
    public int groupIndex;

    /**
     * Fractions of screen width per second; on a 1000 px screen, 0.1125 gives 112.5 px/s.
     */
    public float[] speeds = {0.05625F, 0.075F, 0.1125F, 0.15F, 0.1875F};
    public float speedPxPerSec;
    public boolean respawning;
    public String tag = "";

    /**
     * Milliseconds per pixel of travel, 1000 / speedPxPerSec, about 8.9 ms at 112.5 px/s. Until a
     * speed is set, both values are 0 and draw adds nothing to positionX.
     */
    public float moveIntervalMs;

    public float frameTimer, moveTimer, amplitude;
    public int frameIndex, positionX, positionY, frameCount;
    public Random random = new Random();
    public float speedFactor;

    static final int FRAME_COUNT = 2;

    public static int[][] bagIds = new int[5][2];

    public BagSprite(Resources res) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.init);
            frames[i] = bitmap;
        }
        bagIds[0][0] = R.drawable.bag_1a;
        bagIds[0][1] = R.drawable.bag_1b;
        bagIds[1][0] = R.drawable.bag_2a;
        bagIds[1][1] = R.drawable.bag_2b;
        bagIds[2][0] = R.drawable.bag_3a;
        bagIds[2][1] = R.drawable.bag_3b;
        bagIds[3][0] = R.drawable.bag_4a;
        bagIds[3][1] = R.drawable.bag_4b;
        bagIds[4][0] = R.drawable.bag_5a;
        bagIds[4][1] = R.drawable.bag_5b;
        // Picks group 0 to 4 and keeps it in groupIndex so reloadFrames decodes the same pair.
        int randomIndex = groupIndex = new Random().nextInt(5);
        //アニメを生成
        {
            for (int i = 0; i < FRAME_COUNT; i++) {
                frames[i] = BitmapFactory.decodeResource(res, bagIds[randomIndex][i]);
            }
            frameWidth = frames[0].getWidth();
            frameHeight = frames[0].getHeight();
            frameCount = FRAME_COUNT;
        }
    }

    public final void reloadFrames(Resources res) {
        for (int i = 0; i < FRAME_COUNT; i++) {
            frames[i] = BitmapFactory.decodeResource(res, bagIds[groupIndex][i]);
        }
        frameWidth = frames[0].getWidth();
        frameHeight = frames[0].getHeight();
        frameCount = FRAME_COUNT;
    }

    public final void onSizeChanged(float speedFactor, float ampFactor, int w, int h) {
        screenWidth = w;
        screenHeight = h;

        speedPxPerSec = w * speedFactor;

        this.speedFactor = speedFactor;
        moveIntervalMs = 1000 / speedPxPerSec;
    }

    public final void draw(Canvas canvas, float dt) {
        if (respawning)
            return;

        frameTimer += dt;
        moveTimer += dt;

        final int frameDurationMs = 250;
        // Subtracting 250 instead of zeroing keeps the overshoot: a 260 ms timer advances one
        // frame and carries 10 ms.
        if (frameTimer > frameDurationMs) {
            frameIndex++;

            if (frameIndex >= frameCount) {
                frameIndex = 0;
            }

            frameTimer -= frameDurationMs;
        }
        // Position moves only after at least one pixel's worth of time has built up. At 112.5
        // px/s, a 16 ms timer adds round(1.8) = 2 px and then restarts.
        if (moveTimer >= moveIntervalMs) {
            positionX += Math.round(speedPxPerSec / 1000 * moveTimer);
            moveTimer = 0;
        }

        canvas.drawBitmap(frames[frameOrder[frameIndex]], positionX, positionY, null);
    }

    public final void pickSpeed() {
        speedFactor = speeds[random.nextInt(speeds.length)];
        this.speedPxPerSec = screenWidth * speedFactor;
        this.moveIntervalMs = 1000 / speedPxPerSec;
    }

    public final class RespawnTask implements Runnable {
        public Resources resources;

        public RespawnTask(Resources resources) {
            this.resources = resources;
        }

        @Override
        public void run() {


            //再登場
            //y座標はランダムにして、x座標は左端の外から
            final Random random = new Random();

            // If respawning is already set, only the position is reset and the current frames are
            // kept.
            if (respawning) {
                moveTimer = 0;
                positionX = -frameWidth;
                // The bound must be positive or nextInt throws. Results below minY are raised to
                // it: with height 1000, frame 100 and minY 50, y lands in 50..849.
                positionY = random.nextInt(screenHeight - frameHeight - minY);
                if (positionY < minY) positionY = minY;
            } else {
                int randomIndex = random.nextInt(5);
                groupIndex = randomIndex;

                // draw skips while this flag is set; it is cleared once the new frames and sizes
                // are in place.
                respawning = true;

                for (int i = 0; i < FRAME_COUNT; i++) {
                    frames[i].recycle();
                    frames[i] = BitmapFactory.decodeResource(resources, bagIds[randomIndex][i]);
                }
                frameWidth = frames[0].getWidth();
                frameHeight = frames[0].getHeight();
                frameCount = FRAME_COUNT;

                respawning = false;

                moveTimer = 0;
                positionX = -frameWidth;
                positionY = random.nextInt(screenHeight - frameHeight - minY);
                if (positionY < minY) positionY = minY;
            }
        }
    }
}
