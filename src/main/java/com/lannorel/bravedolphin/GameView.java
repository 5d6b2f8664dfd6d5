/*
 * Runs the whole game inside one view: onDraw turns the time since the last frame into a capped
 * delay, scrolls the background, applies touch deltas, draws back to front, checks collisions,
 * draws score and hearts, and then invalidates to ask for the next frame. onSizeChanged sizes
 * every sprite and either starts a round or re-decodes bitmaps for a game that load restored, so
 * load must run before the first layout. onDraw, onSizeChanged, resetGame and save all take lock
 * before changing or reading the scene. keep writes every field to an editor or reads it back
 * under fixed keys, and persist commits what save wrote.
 */
package com.lannorel.bravedolphin;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BackgroundLoader;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.HeartFrames;
import app.dolphin.scene.HurtDolphin;
import app.dolphin.scene.IceObstacle;
import app.dolphin.scene.IdleDolphin;
import app.dolphin.scene.OceanBackground;
import app.dolphin.scene.ShapeSet;
import app.dolphin.scene.SoundPlayer;
import app.dolphin.scene.Sprite;
import app.dolphin.scene.SwipeTracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The game screen. Each frame the ocean scrolls right, the sprites move right from off the left
 * edge, the touch trackers steer the dolphin and the predators, and bags score while ice and
 * predators hurt. Score, high score and the heart for the injury are drawn on top.
 */
public final class GameView extends View {
    /** Fraction of the screen width that the ocean scrolls per second. */
    private static final float BACKGROUND_SPEED = 0.1f;
    /** Longest step of one frame, so a frame after a stall does not jump. */
    private static final long MAX_FRAME_MS = 100;

    /**
     * Holding this while saving means a save never sees a frame that is only partly advanced.
     */
    public final Object lock = new Object();
    /**
     * dolphinInjury selects the heart bitmap. collide resets it once it reaches the number of
     * heart frames, and that happens before the heart is drawn, so the index stays in range.
     */
    public int highscore, score, dolphinInjury;
    /**
     * mDoNothing makes onDraw use a zero delay, which freezes the scene but keeps it drawn.
     */
    public boolean mMusic = true, mSound = true, mDoNothing;
    /** True while the scene holds a game that only needs its designs decoded again. */
    public boolean restored;

    public OceanBackground switchableBackground;
    public IdleDolphin dolphin;
    public HurtDolphin hurtDolphin;
    /**
     * The five predators, which share the gesture set with the dolphin.
     */
    public AnimatedSprite[] hosts = new AnimatedSprite[5];
    public BagSprite[] bags = new BagSprite[2];
    public IceObstacle[] ices = new IceObstacle[3];
    public HeartFrames hearts;
    public SoundPlayer mMusicSound;
    public ShapeSet mGesture = new ShapeSet();
    public PlayActivity mPlayActivity;
    /**
     * Kept by save so persist can commit it later, so persist only works after save has run.
     */
    public SharedPreferences.Editor mEditor;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * heartY is the top of the heart row. margin is the first y below the hearts, and it serves as
     * the upper limit for every sprite.
     */
    public int heartY, margin;
    /**
     * Zero means no earlier frame, so the first frame gets a zero delay.
     */
    public long lastFrame;

    /**
     * Only loads bitmaps and wires up the sprites here, since the size is unknown until
     * onSizeChanged places them.
     */
    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        switchableBackground = new OceanBackground(res);
        dolphin = new IdleDolphin(res);
        hurtDolphin = new HurtDolphin(res);
        // Each sprite gets its own prefix, so each one has its own saved keys.
        for (int i = 0; i < hosts.length; i++) {
            hosts[i] = new AnimatedSprite(res);
            hosts[i].label = "Host" + i + "_";
        }
        for (int i = 0; i < bags.length; i++) {
            bags[i] = new BagSprite(res);
            bags[i].tag = "Bag" + i + "_";
        }
        for (int i = 0; i < ices.length; i++) {
            ices[i] = new IceObstacle(res);
            ices[i].label = "Ice" + i + "_";
        }
        hearts = new HeartFrames(res);
        mMusicSound = new SoundPlayer(context);
        // The dolphin comes first, so a touch on it wins over a predator behind it.
        mGesture.mShapes = new Sprite[]{dolphin, hosts[0], hosts[1], hosts[2], hosts[3], hosts[4]};
        mGesture.shapeCount = mGesture.mShapes.length;
        textPaint.setColor(Color.WHITE);
        // Converts 16 density-independent pixels to pixels, so a density of 2 gives a 32 px text
        // size.
        textPaint.setTextSize(16 * res.getDisplayMetrics().density);
        // Score line, then the hearts; the sprites stay below both.
        heartY = Math.round(textPaint.getTextSize() * 1.4f);
        // With 32 px text, heartY is round(44.8) = 45, and margin adds the height of a heart
        // bitmap to that.
        margin = heartY + hearts.frames[0].getHeight();
    }

    /**
     * Runs on the first layout and on every later size change. When restored is false (a new
     * game), it starts a round. When true (a loaded game or a resize), it keeps positions,
     * re-decodes bitmaps and recomputes speeds. It then sets restored, so later resizes keep the
     * scene.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        synchronized (lock) {
            Resources res = getResources();
            OceanBackground background = switchableBackground;
            if (restored) {
                background.screenWidth = w;
                background.screenHeight = h;
                // The second background joins the first at the new width, with no gap between.
                background.secondX = background.firstX - w;
                background.reloadBackgrounds();
            }
            background.onSizeChanged(BACKGROUND_SPEED, 0, w, h);
            // needsScaling asks for the next pair to be prepared. It can be set by the background
            // or come back from a save, and prepareNextBackgrounds clears it before starting the
            // loader.
            if (background.needsScaling) {
                prepareNextBackgrounds();
            }
            for (AnimatedSprite host : hosts) {
                host.screenWidth = w;
                host.screenHeight = h;
                host.topMargin = margin;
                host.limitX = w;
                if (restored) {
                    host.reloadGroup(res);
                    // Only scale and rate are saved, not velocities, so velocities are rebuilt for
                    // the new size.
                    keepSpeed(host);
                }
            }
            for (BagSprite bag : bags) {
                bag.minY = margin;
                // The bag passes in its own saved speed factor and amplitude, so its motion
                // carries on after a restore.
                bag.onSizeChanged(bag.speedFactor, bag.amplitude, w, h);
                if (restored) {
                    bag.reloadFrames(res);
                }
            }
            for (IceObstacle ice : ices) {
                ice.topMargin = margin;
                ice.configure(ice.speedScale, ice.gap, w, h);
                if (restored) {
                    ice.reloadFrames(res);
                }
            }
            // The dolphin keeps to the right edge, and a restored one stays inside the new height.
            dolphin.posX = w - dolphin.width - w / 20;
            // For example, w 1080 and a dolphin 200 wide give posX 1080 - 200 - 54 = 826. For a
            // new game, startRound replaces posY anyway.
            dolphin.posY = Math.min(dolphin.posY, h - dolphin.height);
            if (!restored) {
                // getHeight already returns h at this point, which startRound needs to centre the
                // dolphin.
                startRound();
            }
            restored = true;
        }
    }

    /** Velocities from the saved scale, rate and direction, as setupSlow leaves them. */
    private void keepSpeed(AnimatedSprite host) {
        // For example, screenWidth 1080 and scale 0.1 give velocityX 108 px per second, and
        // xPeriod is then about 9 ms per pixel.
        host.velocityX = host.screenWidth * host.scale;
        host.velocityY = host.screenHeight * host.rate;
        host.xPeriod = 1000 / host.velocityX;
        host.yPeriod = 1000 / host.velocityY;
        // The sign is applied after the periods are computed, so yPeriod stays positive while
        // velocityY points up or down.
        host.velocityY *= host.direction;
    }

    /** The loader decodes the next pair on the background's worker thread. */
    private void prepareNextBackgrounds() {
        // Cleared before the thread starts, so no other path starts a second loader for the same
        // pair.
        switchableBackground.needsScaling = false;
        // The thread is kept so scrollBackground can join it before swapping in the prepared pair.
        switchableBackground.worker = new Thread(new BackgroundLoader(switchableBackground));
        switchableBackground.worker.start();
    }

    /** Places every predator, bag and ice anew and the dolphin halfway down. */
    private void startRound() {
        // Needs a known height, which is why resetGame only calls this once the width is positive.
        dolphin.posY = (getHeight() - dolphin.height) / 2;
        hurtDolphin.playing = false;
        for (AnimatedSprite host : hosts) {
            respawn(host);
        }
        for (BagSprite bag : bags) {
            respawn(bag);
        }
        for (IceObstacle ice : ices) {
            respawn(ice);
        }
    }

    private void respawn(AnimatedSprite host) {
        // ResetTask is an inner-class task of the host, run at once on this thread. It puts the
        // host back at x equal to minus its width and clears attacking.
        host.new ResetTask(getResources()).run();
        // setupSlow picks new speeds, and keepSpeed reproduces the velocities it leaves.
        host.setupSlow();
    }

    private void respawn(BagSprite bag) {
        bag.new RespawnTask(getResources()).run();
        bag.pickSpeed();
    }

    private void respawn(IceObstacle ice) {
        ice.new RespawnTask(getResources()).run();
        ice.randomizeSpeed();
    }

    /** A new round; before the size is known, the first layout starts it. */
    public void resetGame() {
        synchronized (lock) {
            if (getWidth() > 0) {
                startRound();
            } else {
                // With restored false, the coming onSizeChanged calls startRound instead of
                // reloading a saved scene.
                restored = false;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (lock) {
            // The delay is normally about one frame, but a two-second stall still becomes only 100
            // ms of movement.
            long now = SystemClock.uptimeMillis();
            // While mDoNothing the scene is drawn as it stands: nothing moves or advances.
            float delay = lastFrame == 0 || mDoNothing ? 0 : Math.min(now - lastFrame, MAX_FRAME_MS);
            // This is updated even while paused, so resuming measures from the last paused frame
            // instead of returning one long step.
            lastFrame = now;
            // With a zero delay, sprites still draw, but nothing moves, follows a finger or
            // collides.
            if (delay > 0) {
                scrollBackground(delay);
                followTrackers();
            }
            // The draw order is background, ice, bags, predators, dolphin and then text, so the
            // dolphin sits above everything that can touch it.
            Bitmap[] shown = switchableBackground.getSwitchBg();
            canvas.drawBitmap(shown[0], switchableBackground.firstX, 0, null);
            canvas.drawBitmap(shown[1], switchableBackground.secondX, 0, null);
            for (IceObstacle ice : ices) {
                ice.draw(canvas, delay);
            }
            for (BagSprite bag : bags) {
                bag.draw(canvas, delay);
            }
            for (AnimatedSprite host : hosts) {
                host.draw(canvas, delay);
            }
            // The hurt animation replaces the dolphin and is moved to its position every frame, so
            // it still follows the finger.
            if (hurtDolphin.playing) {
                hurtDolphin.positionX = dolphin.posX;
                hurtDolphin.positionY = dolphin.posY;
                hurtDolphin.draw(canvas, delay);
            } else {
                dolphin.draw(canvas, delay);
            }
            // Collisions are checked after drawing, so a respawned sprite first appears at its new
            // place on the next frame.
            if (delay > 0) {
                collide();
            }
            float x = textPaint.getTextSize() / 2;
            canvas.drawText(getContext().getString(R.string.score, score, highscore), x, textPaint.getTextSize(), textPaint);
            canvas.drawBitmap(hearts.frames[dolphinInjury], x, heartY, null);
        }
        // This runs outside the lock. Each draw requests the next one, and that is what keeps the
        // game loop going.
        invalidate();
    }

    /**
     * Both backgrounds move right together. When the second one reaches x 0 it becomes the first,
     * the prepared pair takes over and the loader prepares the next one.
     */
    private void scrollBackground(float delay) {
        OceanBackground background = switchableBackground;
        background.scrollTimer += delay;
        if (background.scrollTimer >= background.periodMs) {
            // Time is banked until periodMs passes, then converted to pixels. For example, a speed
            // of 108 with 20 ms banked gives round(2.16) = 2 px.
            int step = Math.round(background.speed / 1000 * background.scrollTimer);
            background.firstX += step;
            background.secondX += step;
            // Clearing the timer drops the rounding remainder, so the step depends only on the
            // time banked since the last step.
            background.scrollTimer = 0;
        }
        // Both images move right, so the second one, at firstX minus the width, fills the screen
        // once secondX reaches 0. It then becomes the first, and a new second is placed one width
        // to its left.
        if (background.secondX >= 0) {
            if (background.worker != null) {
                try {
                    // Drawing blocks until the loader finishes, so the prepared bitmaps are
                    // complete. If interrupted, this frame skips the switch, and secondX is still
                    // at least 0, so the next frame tries again.
                    background.worker.join();
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Writing into the returned array is how the shown pair changes, since nothing stores
            // it back.
            Bitmap[] shown = background.getSwitchBg();
            shown[0] = background.getSwitchBgScaled()[0];
            shown[1] = background.getSwitchBgScaled()[1];
            background.firstX = background.secondX;
            background.secondX = background.firstX - background.screenWidth;
            background.index1 = background.index2;
            // The indices count down and wrap, so index2 goes 1, 0, 9.
            background.index2 = background.index2 == 0 ? 9 : background.index2 - 1;
            // The next loader starts right away, so it has a full screen width of scrolling to
            // finish.
            prepareNextBackgrounds();
        }
    }

    /** The dolphin follows its finger; a predator swiped up or down speeds away that way. */
    private void followTrackers() {
        // Both trackers are handled alike, and each applies only the movement gathered since the
        // previous frame.
        for (SwipeTracker tracker : new SwipeTracker[]{mGesture.firstTracker, mGesture.secondTracker}) {
            Sprite shape = tracker.getShape();
            // A tracker with no shape, or one that has not moved, is skipped.
            if (shape == null || tracker.delta == 0) {
                continue;
            }
            // A shape with mode 2 moves by the delta, clamped between margin and the bottom. For
            // example, with height 1920 and a shape 200 high, posY 1700 plus 100 becomes 1720.
            if (shape.mode == 2) {
                shape.posY = Math.max(margin, Math.min(getHeight() - shape.height, shape.posY + tracker.delta));
            } else {
                // Any other mode is cast to AnimatedSprite, and its direction is stored so
                // keepSpeed can give a restored velocity its sign.
                if (tracker.delta < 0) {
                    shape.setupUp();
                } else {
                    shape.setupDown();
                }
                ((AnimatedSprite) shape).direction = tracker.delta < 0 ? -1 : 1;
            }
            // The delta is zeroed so each piece of finger movement is applied once.
            tracker.delta = 0;
        }
    }

    /** Bags score, ice and predators hurt; what has left the screen comes back from the left. */
    private void collide() {
        int w = getWidth();
        int h = getHeight();
        for (BagSprite bag : bags) {
            if (touchesDolphin(bag.positionX, bag.positionY, bag.frameWidth, bag.frameHeight)) {
                score++;
                highscore = Math.max(highscore, score);
                play(mMusicSound.bagSoundIds);
                respawn(bag);
            } else if (bag.positionX > w) {
                respawn(bag);
            }
        }
        for (IceObstacle ice : ices) {
            if (touchesDolphin(ice.posX, ice.posY, ice.frameWidth, ice.frameHeight)) {
                hurt(mMusicSound.iceSoundIds);
                respawn(ice);
            } else if (ice.posX > w) {
                respawn(ice);
            }
        }
        for (AnimatedSprite host : hosts) {
            // A predator attacks once on each pass; ResetTask clears attacking.
            if (!host.attacking && touchesDolphin(host.posX, host.posY, host.width, host.height)) {
                host.attacking = true;
                hurt(mMusicSound.hurtSoundIds);
            }
            // After a swipe, predators can also leave by the top or bottom.
            if (host.posX > w || host.posY > h || host.posY + host.height < 0) {
                respawn(host);
            }
        }
        // The last heart is gone: the round is lost, the high score stays.
        if (dolphinInjury >= hearts.frames.length) {
            score = 0;
            dolphinInjury = 0;
            // The width is known here, so resetGame starts the new round at once.
            resetGame();
        }
    }

    /**
     * Boxes overlap only when the edges strictly cross. A sprite at x 626 and 200 wide, next to a
     * dolphin at x 826, does not count.
     */
    private boolean touchesDolphin(int x, int y, int width, int height) {
        return x < dolphin.posX + dolphin.width && dolphin.posX < x + width
                && y < dolphin.posY + dolphin.height && dolphin.posY < y + height;
    }

    private void hurt(int[] soundIds) {
        dolphinInjury++;
        play(soundIds);
        // A second hit during the animation sets playing again but does not restart the sequence
        // from step 0.
        hurtDolphin.playing = true;
    }

    private void play(int[] soundIds) {
        if (mSound) {
            // One of the variants is picked at random and played at full volume on both sides,
            // with priority 1, no loop and normal rate.
            mMusicSound.soundPool.play(soundIds[mMusicSound.random.nextInt(soundIds.length)], 1, 1, 1, 0, 1);
        }
    }

    /** Puts the game into the editor; persist makes it last. */
    public void save(SharedPreferences.Editor editor) {
        synchronized (lock) {
            // Kept for persist, which commits it.
            mEditor = editor;
            keep(null, editor);
        }
    }

    public void persist() {
        mEditor.commit();
    }

    /** Reads a saved game, with this fresh game's values as defaults. */
    public void load(SharedPreferences settings) {
        // A saved mScore marks a saved game. restored then makes the first layout keep the loaded
        // positions instead of starting a round.
        restored = settings.contains("mScore");
        keep(settings, null);
    }

    /** Reads every value from in, or writes it to out, under the keys of PlayActivity's bundle. */
    private void keep(SharedPreferences in, SharedPreferences.Editor out) {
        // One list serves both directions, so adding a line here both saves and loads that field.
        // The keys differ from the field names, so renaming a field must keep its key.
        highscore = keep(in, out, "mHighscore", highscore);
        score = keep(in, out, "mScore", score);
        dolphinInjury = keep(in, out, "mDolphinInjury", dolphinInjury);
        mMusic = keep(in, out, "mMusic", mMusic);
        mSound = keep(in, out, "mSound", mSound);
        mDoNothing = keep(in, out, "mDoNothing", mDoNothing);
        OceanBackground background = switchableBackground;
        background.firstX = keep(in, out, "Background_mX_1", background.firstX);
        background.secondX = keep(in, out, "Background_mX_2", background.secondX);
        background.index1 = keep(in, out, "Background_mIndex1", background.index1);
        background.index2 = keep(in, out, "Background_mIndex2", background.index2);
        background.switchBgScaledIndex0 = keep(in, out, "Background_mSwitchBgScaledIndex_0", background.switchBgScaledIndex0);
        background.switchBgScaledIndex1 = keep(in, out, "Background_mSwitchBgScaledIndex_1", background.switchBgScaledIndex1);
        background.scrollTimer = keep(in, out, "Background_mSpeedElapsedX", background.scrollTimer);
        background.needsScaling = keep(in, out, "Background_mScaling", background.needsScaling);
        dolphin.posX = keep(in, out, "Dolphin_mX", dolphin.posX);
        dolphin.posY = keep(in, out, "Dolphin_mY", dolphin.posY);
        dolphin.frameIndex = keep(in, out, "Dolphin_mCurrentIndex", dolphin.frameIndex);
        dolphin.frameCount = keep(in, out, "Dolphin_mCurrentNo", dolphin.frameCount);
        dolphin.frameTimer = keep(in, out, "Dolphin_mFrameElapsed", dolphin.frameTimer);
        dolphin.elapsed = keep(in, out, "Dolphin_mSpeedElapsedX", dolphin.elapsed);
        dolphin.speed = keep(in, out, "Dolphin_mSpeedElapsedY", dolphin.speed);
        hurtDolphin.positionX = keep(in, out, "DolphinHurt_mX", hurtDolphin.positionX);
        hurtDolphin.positionY = keep(in, out, "DolphinHurt_mY", hurtDolphin.positionY);
        hurtDolphin.frameIndex = keep(in, out, "DolphinHurt_mCurrentIndex", hurtDolphin.frameIndex);
        hurtDolphin.frameCount = keep(in, out, "DolphinHurt_mCurrentNo", hurtDolphin.frameCount);
        hurtDolphin.frameTimer = keep(in, out, "DolphinHurt_mFrameElapsed", hurtDolphin.frameTimer);
        hurtDolphin.elapsedMs = keep(in, out, "DolphinHurt_mSpeedElapsedX", hurtDolphin.elapsedMs);
        hurtDolphin.speed = keep(in, out, "DolphinHurt_mSpeedElapsedY", hurtDolphin.speed);
        hurtDolphin.playing = keep(in, out, "DolphinHurt_mIsCrying", hurtDolphin.playing);
        // Each sprite's keys carry its prefix, as in Host0_mX, so five predators never share a
        // value.
        for (AnimatedSprite host : hosts) {
            host.posX = keep(in, out, host.label + "mX", host.posX);
            host.posY = keep(in, out, host.label + "mY", host.posY);
            host.frame = keep(in, out, host.label + "mCurrentIndex", host.frame);
            host.frameCount = keep(in, out, host.label + "mCurrentNo", host.frameCount);
            host.groupIndex = keep(in, out, host.label + "mRandomIndex", host.groupIndex);
            host.direction = keep(in, out, host.label + "mUpDownGroupNo", host.direction);
            host.frameTimer = keep(in, out, host.label + "mFrameElapsed", host.frameTimer);
            host.xTimer = keep(in, out, host.label + "mSpeedElapsedX", host.xTimer);
            host.yTimer = keep(in, out, host.label + "mSpeedElapsedY", host.yTimer);
            host.attacking = keep(in, out, host.label + "mIsAttacking", host.attacking);
            host.scale = keep(in, out, host.label + "mCoefficientX", host.scale);
            host.rate = keep(in, out, host.label + "mCoefficientY", host.rate);
        }
        for (BagSprite bag : bags) {
            bag.positionX = keep(in, out, bag.tag + "mX", bag.positionX);
            bag.positionY = keep(in, out, bag.tag + "mY", bag.positionY);
            bag.frameIndex = keep(in, out, bag.tag + "mCurrentIndex", bag.frameIndex);
            bag.frameCount = keep(in, out, bag.tag + "mCurrentNo", bag.frameCount);
            bag.groupIndex = keep(in, out, bag.tag + "mRandomIndex", bag.groupIndex);
            bag.frameTimer = keep(in, out, bag.tag + "mFrameElapsed", bag.frameTimer);
            bag.moveTimer = keep(in, out, bag.tag + "mSpeedElapsedX", bag.moveTimer);
            bag.amplitude = keep(in, out, bag.tag + "mSpeedElapsedY", bag.amplitude);
            bag.speedFactor = keep(in, out, bag.tag + "mCoefficientX", bag.speedFactor);
        }
        for (IceObstacle ice : ices) {
            ice.posX = keep(in, out, ice.label + "mX", ice.posX);
            ice.posY = keep(in, out, ice.label + "mY", ice.posY);
            ice.frameIndex = keep(in, out, ice.label + "mCurrentIndex", ice.frameIndex);
            ice.frameCount = keep(in, out, ice.label + "mCurrentNo", ice.frameCount);
            ice.groupIndex = keep(in, out, ice.label + "mRandomIndex", ice.groupIndex);
            ice.frameTimer = keep(in, out, ice.label + "mFrameElapsed", ice.frameTimer);
            ice.moveTimer = keep(in, out, ice.label + "mSpeedElapsedX", ice.moveTimer);
            ice.gap = keep(in, out, ice.label + "mSpeedElapsedY", ice.gap);
            ice.speedScale = keep(in, out, ice.label + "mCoefficientX", ice.speedScale);
        }
    }

    /**
     * When in is null, out must be set. When reading, the current value is the default for a
     * missing key.
     */
    private static int keep(SharedPreferences in, SharedPreferences.Editor out, String key, int value) {
        if (in == null) {
            out.putInt(key, value);
            return value;
        }
        return in.getInt(key, value);
    }

    private static float keep(SharedPreferences in, SharedPreferences.Editor out, String key, float value) {
        if (in == null) {
            out.putFloat(key, value);
            return value;
        }
        return in.getFloat(key, value);
    }

    private static boolean keep(SharedPreferences in, SharedPreferences.Editor out, String key, boolean value) {
        if (in == null) {
            out.putBoolean(key, value);
            return value;
        }
        return in.getBoolean(key, value);
    }

    public boolean getMMusic() {
        return mMusic;
    }

    public void setMMusic(boolean music) {
        mMusic = music;
    }

    public boolean getMSound() {
        return mSound;
    }

    public void setMSound(boolean sound) {
        mSound = sound;
    }

    /**
     * Setting this freezes the scene from the next onDraw, and clearing it lets the scene move
     * again.
     */
    public void setMDoNothing(boolean doNothing) {
        mDoNothing = doNothing;
    }

    public ShapeSet getMGesture() {
        return mGesture;
    }

    public void setMPlayActivity(PlayActivity playActivity) {
        mPlayActivity = playActivity;
    }

    public SoundPlayer getMMusicSound() {
        return mMusicSound;
    }
}
