/*
 * Runs the game screen: it binds the GameView and the pause button, feeds touches into the view's
 * gesture trackers, and moves game state between the GameView and three stores. A fresh start
 * loads from the activity's private preferences. A recreation reads back every field that
 * onSaveInstanceState wrote, under the same keys. Leaving saves through the view's save and
 * persist. The pause button and Back both open the options screen for a result that can reset the
 * game, change sound or exit, and the view's mDoNothing flag is raised while that screen covers
 * the game.
 */
package com.lannorel.bravedolphin;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.HurtDolphin;
import app.dolphin.scene.IceObstacle;
import app.dolphin.scene.IdleDolphin;
import app.dolphin.scene.ShapeSet;
import app.dolphin.scene.SoundPlayer;
import app.dolphin.scene.SwitchableBackground;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Registered as the touch listener of the game view and the click listener of the pause button, so
 * onTouch and onClick receive those events.
 */
public final class PlayActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    /**
     * Assigned in onCreate from the layout, so it is null until setContentView has run there.
     */
    public GameView gameView;
    public Button pauseButton;
    /**
     * Set in onPause when the activity is finishing, right after state was saved there; onStop
     * reads it so the same state is not saved a second time.
     */
    public boolean exiting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results leave the game untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Only the request code passed by onBackPressed and onClick is handled; any other
            // request's result is ignored.
            switch (requestCode) {
                case 4950345 /* OptionsActivity         */:
                    if (data != null) {
                        // Reset the scores, the sound settings and the hurt dolphin's animation
                        if (data.getBooleanExtra("mResetData", false)) {
                            GameView gameView = this.getGameView();
                            gameView.score = 0;
                            gameView.highscore = 0;
                            gameView.dolphinInjury = 0;
                            gameView.mMusic = true;
                            gameView.mSound = true;
                            //
                            HurtDolphin hurtDolphin = gameView.hurtDolphin;
                            hurtDolphin.frameIndex = 0;
                            hurtDolphin.frameTimer = 0.0f;
                            hurtDolphin.playing = false;
                            // resetGame runs after the fields above are set, so it sees zero
                            // scores and a stopped hurt animation.
                            gameView.resetGame();
                        }
                        // Reached whether or not a reset happened, so one result can both reset
                        // the data and then exit or change the sound.
                        if (data != null) {
                            // Check item was clicked
                            if (data.getBooleanExtra("mMainMenu", false)) {
                                GameView gameView = this.getGameView();
                                // Save settings
                                gameView.setMMusic(data.getBooleanExtra("mMusic", true));
                                gameView.setMSound(data.getBooleanExtra("mSound", true));
                                // Preferences are written here before finish(). Finishing then
                                // makes onPause run its own save and set exiting, so onStop writes
                                // nothing.
                                SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                gameView.save(editor);
                                gameView.persist();
                                // EXIT
                                finish();
                            } else {
                                // Without mMainMenu only the sound flags change and the game stays
                                // open.
                                GameView gameView = this.getGameView();
                                gameView.setMMusic(data.getBooleanExtra("mMusic", true));
                                gameView.setMSound(data.getBooleanExtra("mSound", true));
                                //
                                SoundPlayer soundPlayer = gameView.mMusicSound;
                                boolean isMusicOn = gameView.mMusic;
                                // The player is touched only when its state differs from the new
                                // flag: playing with music off pauses it, stopped with music on
                                // starts it, and the two matching cases do nothing.
                                if (soundPlayer.music.isPlaying()) {
                                    if (!isMusicOn) {
                                        // turn off
                                        soundPlayer.music.pause();
                                    }
                                } else {
                                    if (isMusicOn) {
                                        // turn on
                                        soundPlayer.music.start();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold b_pause as a Button and gameview as a GameView, or the casts below
        // throw ClassCastException.
        this.setContentView(R.layout.activity_play);
        View btn = this.findViewById(R.id.b_pause);
        pauseButton = (Button)btn;
        pauseButton.setOnClickListener(this);
        View v = this.findViewById(R.id.gameview);
        this.gameView = (GameView) v;
        // The view's touches are handled by onTouch in this activity rather than by the view
        // itself.
        this.getGameView().setOnTouchListener(this);
        this.getGameView().setMPlayActivity(this);
        // A null bundle means a fresh start, so state comes from the private preferences written
        // by save. Otherwise the activity is being recreated, and the bundle from
        // onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
            GameView gameView = this.getGameView();
            // load runs while holding the view's lock object, so it cannot interleave with other
            // code that synchronizes on the same object.
            synchronized (gameView.lock) {
                gameView.load(settings);
            }
        } else {
            GameView gameView = this.getGameView();
            // The restored flag is raised only on this path.
            gameView.restored = true;
            // The top-level values use fixed defaults (zero scores and injury, music and sound on,
            // mDoNothing off). The sprite reads below instead fall back to the field's current
            // value when a key is missing.
            gameView.highscore = savedInstanceState.getInt("mHighscore", 0);
            gameView.score = savedInstanceState.getInt("mScore", 0);
            gameView.dolphinInjury = savedInstanceState.getInt("mDolphinInjury", 0);
            gameView.mMusic = savedInstanceState.getBoolean("mMusic", true);
            gameView.mSound = savedInstanceState.getBoolean("mSound", true);
            gameView.mDoNothing = savedInstanceState.getBoolean("mDoNothing", false);
            // Switchable Background
            SwitchableBackground background = gameView.switchableBackground;
            // The key names are fixed strings and must equal those in onSaveInstanceState, even
            // where they differ from the field name; for example, dolphin.elapsed is stored under
            // Dolphin_mSpeedElapsedX.
            background.firstX = savedInstanceState.getInt("Background_mX_1", background.firstX);
            background.secondX = savedInstanceState.getInt("Background_mX_2", background.secondX);
            background.index1 = savedInstanceState.getInt("Background_mIndex1", background.index1);
            background.index2 = savedInstanceState.getInt("Background_mIndex2", background.index2);
            background.switchBgScaledIndex0 = savedInstanceState.getInt("Background_mSwitchBgScaledIndex_0", background.switchBgScaledIndex0);
            background.switchBgScaledIndex1 = savedInstanceState.getInt("Background_mSwitchBgScaledIndex_1", background.switchBgScaledIndex1);
            background.scrollTimer = savedInstanceState.getFloat("Background_mSpeedElapsedX", background.scrollTimer);
            background.needsScaling = savedInstanceState.getBoolean("Background_mScaling", background.needsScaling);
            // Dolphin
            IdleDolphin dolphin = gameView.dolphin;
            dolphin.posX = savedInstanceState.getInt("Dolphin_mX", dolphin.posX);
            dolphin.posY = savedInstanceState.getInt("Dolphin_mY", dolphin.posY);
            dolphin.frameIndex = savedInstanceState.getInt("Dolphin_mCurrentIndex", dolphin.frameIndex);
            dolphin.frameCount = savedInstanceState.getInt("Dolphin_mCurrentNo", dolphin.frameCount);
            dolphin.frameTimer = savedInstanceState.getFloat("Dolphin_mFrameElapsed", dolphin.frameTimer);
            dolphin.elapsed = savedInstanceState.getFloat("Dolphin_mSpeedElapsedX", dolphin.elapsed);
            dolphin.speed = savedInstanceState.getFloat("Dolphin_mSpeedElapsedY", dolphin.speed);
            // Dolphin Hurt
            HurtDolphin hurtDolphin = gameView.hurtDolphin;
            hurtDolphin.positionX = savedInstanceState.getInt("DolphinHurt_mX", hurtDolphin.positionX);
            hurtDolphin.positionY = savedInstanceState.getInt("DolphinHurt_mY", hurtDolphin.positionY);
            hurtDolphin.frameIndex = savedInstanceState.getInt("DolphinHurt_mCurrentIndex", hurtDolphin.frameIndex);
            hurtDolphin.frameCount = savedInstanceState.getInt("DolphinHurt_mCurrentNo", hurtDolphin.frameCount);
            hurtDolphin.frameTimer = savedInstanceState.getFloat("DolphinHurt_mFrameElapsed", hurtDolphin.frameTimer);
            hurtDolphin.elapsedMs = savedInstanceState.getFloat("DolphinHurt_mSpeedElapsedX", hurtDolphin.elapsedMs);
            hurtDolphin.speed = savedInstanceState.getFloat("DolphinHurt_mSpeedElapsedY", hurtDolphin.speed);
            hurtDolphin.playing = savedInstanceState.getBoolean("DolphinHurt_mIsCrying", hurtDolphin.playing);
            // Hostiles
            for (int i = 0; i < 5; i++) {
                // The counts 5, 2 and 3 must match the GameView arrays and the loops in
                // onSaveInstanceState. Each key is the sprite's label followed by a field suffix,
                // so sprites need distinct labels or one would read another's values.
                AnimatedSprite host = gameView.hosts[i];
                host.posX = savedInstanceState.getInt(host.label + "mX", host.posX);
                host.posY = savedInstanceState.getInt(host.label + "mY", host.posY);
                host.frame = savedInstanceState.getInt(host.label + "mCurrentIndex", host.frame);
                host.frameCount = savedInstanceState.getInt(host.label + "mCurrentNo", host.frameCount);
                host.groupIndex = savedInstanceState.getInt(host.label + "mRandomIndex", host.groupIndex);
                host.direction = savedInstanceState.getInt(host.label + "mUpDownGroupNo", host.direction);
                host.frameTimer = savedInstanceState.getFloat(host.label + "mFrameElapsed", host.frameTimer);
                host.xTimer = savedInstanceState.getFloat(host.label + "mSpeedElapsedX", host.xTimer);
                host.yTimer = savedInstanceState.getFloat(host.label + "mSpeedElapsedY", host.yTimer);
                host.attacking = savedInstanceState.getBoolean(host.label + "mIsAttacking", host.attacking);
                host.scale = savedInstanceState.getFloat(host.label + "mCoefficientX", host.scale);
                host.rate = savedInstanceState.getFloat(host.label + "mCoefficientY", host.rate);
            }
            // Bags
            for (int i = 0; i < 2; i++) {
                // Bags use tag as their key prefix instead of label.
                BagSprite bag = gameView.bags[i];
                bag.positionX = savedInstanceState.getInt(bag.tag + "mX", bag.positionX);
                bag.positionY = savedInstanceState.getInt(bag.tag + "mY", bag.positionY);
                bag.frameIndex = savedInstanceState.getInt(bag.tag + "mCurrentIndex", bag.frameIndex);
                bag.frameCount = savedInstanceState.getInt(bag.tag + "mCurrentNo", bag.frameCount);
                bag.groupIndex = savedInstanceState.getInt(bag.tag + "mRandomIndex", bag.groupIndex);
                bag.frameTimer = savedInstanceState.getFloat(bag.tag + "mFrameElapsed", bag.frameTimer);
                bag.moveTimer = savedInstanceState.getFloat(bag.tag + "mSpeedElapsedX", bag.moveTimer);
                bag.amplitude = savedInstanceState.getFloat(bag.tag + "mSpeedElapsedY", bag.amplitude);
                bag.speedFactor = savedInstanceState.getFloat(bag.tag + "mCoefficientX", bag.speedFactor);
            }
            // Ices
            for (int i = 0; i < 3; i++) {
                IceObstacle ice = gameView.ices[i];
                ice.posX = savedInstanceState.getInt(ice.label + "mX", ice.posX);
                ice.posY = savedInstanceState.getInt(ice.label + "mY", ice.posY);
                ice.frameIndex = savedInstanceState.getInt(ice.label + "mCurrentIndex", ice.frameIndex);
                ice.frameCount = savedInstanceState.getInt(ice.label + "mCurrentNo", ice.frameCount);
                ice.groupIndex = savedInstanceState.getInt(ice.label + "mRandomIndex", ice.groupIndex);
                ice.frameTimer = savedInstanceState.getFloat(ice.label + "mFrameElapsed", ice.frameTimer);
                ice.moveTimer = savedInstanceState.getFloat(ice.label + "mSpeedElapsedX", ice.moveTimer);
                ice.gap = savedInstanceState.getFloat(ice.label + "mSpeedElapsedY", ice.gap);
                ice.speedScale = savedInstanceState.getFloat(ice.label + "mCoefficientX", ice.speedScale);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing activity saves now and sets exiting so onStop skips it. Otherwise the screen
        // is only covered, so music stops and the game idles until onResume.
        if (this.isFinishing()) {
            exiting = true;
            SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            GameView gameView = this.getGameView();
            gameView.save(editor);
            // Persist data
            this.getGameView().persist();
        } else {
            // Pause soundtrack
            if (this.getGameView().getMMusic()) {
                // Music is paused only when enabled, matching onResume, which starts it under the
                // same condition.
                this.getGameView().getMMusicSound().music.pause();
            }
            //
            this.getGameView().setMDoNothing(true);
        }
    }

    public final GameView getGameView() {
        return this.gameView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume soundtrack
        if (this.getGameView().getMMusic()) {
            // start is called whenever music is enabled, including on the first resume right after
            // onCreate.
            this.getGameView().getMMusicSound().music.start();
        }
        // This also clears the flag set by onBackPressed and onClick once the options screen
        // returns, since onResume runs after onActivityResult.
        this.getGameView().setMDoNothing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every key written here is read back in onCreate's restore branch; a new field has to be
        // added in both places under the same key.
        super.onSaveInstanceState(outState);
        GameView gameView = this.getGameView();
        outState.putInt("mHighscore", gameView.highscore);
        outState.putInt("mScore", gameView.score);
        outState.putInt("mDolphinInjury", gameView.dolphinInjury);
        outState.putBoolean("mMusic", gameView.mMusic);
        outState.putBoolean("mSound", gameView.mSound);
        outState.putBoolean("mDoNothing", gameView.mDoNothing);
        // Switchable Background
        SwitchableBackground background = gameView.switchableBackground;
        outState.putInt("Background_mX_1", background.firstX);
        outState.putInt("Background_mX_2", background.secondX);
        outState.putInt("Background_mIndex1", background.index1);
        outState.putInt("Background_mIndex2", background.index2);
        outState.putInt("Background_mSwitchBgScaledIndex_0", background.switchBgScaledIndex0);
        outState.putInt("Background_mSwitchBgScaledIndex_1", background.switchBgScaledIndex1);
        outState.putFloat("Background_mSpeedElapsedX", background.scrollTimer);
        outState.putBoolean("Background_mScaling", background.needsScaling);
        // Dolphin
        IdleDolphin dolphin = gameView.dolphin;
        outState.putInt("Dolphin_mX", dolphin.posX);
        outState.putInt("Dolphin_mY", dolphin.posY);
        outState.putInt("Dolphin_mCurrentIndex", dolphin.frameIndex);
        outState.putInt("Dolphin_mCurrentNo", dolphin.frameCount);
        outState.putFloat("Dolphin_mFrameElapsed", dolphin.frameTimer);
        outState.putFloat("Dolphin_mSpeedElapsedX", dolphin.elapsed);
        outState.putFloat("Dolphin_mSpeedElapsedY", dolphin.speed);
        // Dolphin Hurt
        HurtDolphin hurtDolphin = gameView.hurtDolphin;
        outState.putInt("DolphinHurt_mX", hurtDolphin.positionX);
        outState.putInt("DolphinHurt_mY", hurtDolphin.positionY);
        outState.putInt("DolphinHurt_mCurrentIndex", hurtDolphin.frameIndex);
        outState.putInt("DolphinHurt_mCurrentNo", hurtDolphin.frameCount);
        outState.putFloat("DolphinHurt_mFrameElapsed", hurtDolphin.frameTimer);
        outState.putFloat("DolphinHurt_mSpeedElapsedX", hurtDolphin.elapsedMs);
        outState.putFloat("DolphinHurt_mSpeedElapsedY", hurtDolphin.speed);
        outState.putBoolean("DolphinHurt_mIsCrying", hurtDolphin.playing);
        // hostiles
        for (int i = 0; i < 5; i++) {
            // Same counts and label prefixes as the restore loops in onCreate.
            AnimatedSprite host = gameView.hosts[i];
            outState.putInt(host.label + "mX", host.posX);
            outState.putInt(host.label + "mY", host.posY);
            outState.putInt(host.label + "mCurrentIndex", host.frame);
            outState.putInt(host.label + "mCurrentNo", host.frameCount);
            outState.putInt(host.label + "mRandomIndex", host.groupIndex);
            outState.putInt(host.label + "mUpDownGroupNo", host.direction);
            outState.putFloat(host.label + "mFrameElapsed", host.frameTimer);
            outState.putFloat(host.label + "mSpeedElapsedX", host.xTimer);
            outState.putFloat(host.label + "mSpeedElapsedY", host.yTimer);
            outState.putBoolean(host.label + "mIsAttacking", host.attacking);
            outState.putFloat(host.label + "mCoefficientX", host.scale);
            outState.putFloat(host.label + "mCoefficientY", host.rate);
        }
        // Bags
        for (int i = 0; i < 2; i++) {
            BagSprite bag = gameView.bags[i];
            outState.putInt(bag.tag + "mX", bag.positionX);
            outState.putInt(bag.tag + "mY", bag.positionY);
            outState.putInt(bag.tag + "mCurrentIndex", bag.frameIndex);
            outState.putInt(bag.tag + "mCurrentNo", bag.frameCount);
            outState.putInt(bag.tag + "mRandomIndex", bag.groupIndex);
            outState.putFloat(bag.tag + "mFrameElapsed", bag.frameTimer);
            outState.putFloat(bag.tag + "mSpeedElapsedX", bag.moveTimer);
            outState.putFloat(bag.tag + "mSpeedElapsedY", bag.amplitude);
            outState.putFloat(bag.tag + "mCoefficientX", bag.speedFactor);
        }
        // Ices
        for(int i = 0; i < 3; i++) {
            IceObstacle ice = gameView.ices[i];
            outState.putInt(ice.label + "mX", ice.posX);
            outState.putInt(ice.label + "mY", ice.posY);
            outState.putInt(ice.label + "mCurrentIndex", ice.frameIndex);
            outState.putInt(ice.label + "mCurrentNo", ice.frameCount);
            outState.putInt(ice.label + "mRandomIndex", ice.groupIndex);
            outState.putFloat(ice.label + "mFrameElapsed", ice.frameTimer);
            outState.putFloat(ice.label + "mSpeedElapsedX", ice.moveTimer);
            outState.putFloat(ice.label + "mSpeedElapsedY", ice.gap);
            outState.putFloat(ice.label + "mCoefficientX", ice.speedScale);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture set holds the tappable shapes and two trackers, each binding one pointer id
        // to one shape with its last position.
        ShapeSet gesture = this.getGameView().getMGesture();
        int pointerIndex;
        int x;
        int y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only two fingers are tracked
                pointerIndex = event.getActionIndex();
                x = (int) event.getX(pointerIndex);
                y = (int) event.getY(pointerIndex);
                // Look for a shape under the touch point
                for (int i = 0; i < gesture.shapeCount; i++) {
                    // If both trackers are busy, neither branch below matches and the loop runs
                    // out, so the finger is ignored.
                    if (gesture.getShapes()[i].containsPoint(x, y)) {
                        // The first tracker is free; while the second one is busy, only a shape of another mode is taken.
                        if (event.findPointerIndex(gesture.firstTracker.pointerId) == -1) {
                            // With the second tracker busy, a shape of the same mode is refused
                            // and the break still ends the search. For example, if the second
                            // tracker holds a mode-A shape and the finger hits another mode-A
                            // shape, the finger stays untracked and no later shape is tried.
                            if (event.findPointerIndex(gesture.secondTracker.pointerId) != -1) {
                                if (gesture.getShapes()[i].mode != gesture.secondTracker.getShape().mode) {
                                    gesture.firstTracker.pointerId = event.getPointerId(pointerIndex);
                                    gesture.firstTracker.lastX = x;
                                    gesture.firstTracker.lastY = y;
                                    gesture.firstTracker.setShape(gesture.getShapes()[i]);
                                }
                                break;
                            } else {
                                // With both trackers free, the first one takes the finger.
                                gesture.firstTracker.pointerId = event.getPointerId(pointerIndex);
                                gesture.firstTracker.lastX = x;
                                gesture.firstTracker.lastY = y;
                                gesture.firstTracker.setShape(gesture.getShapes()[i]);
                                break;
                            }
                        } else if (event.findPointerIndex(gesture.secondTracker.pointerId) == -1) {
                            if (event.findPointerIndex(gesture.firstTracker.pointerId) != -1) {
                                // The second tracker only takes a shape of another mode than the first one.
                                if (gesture.getShapes()[i].mode != gesture.firstTracker.getShape().mode) {
                                    gesture.secondTracker.pointerId = event.getPointerId(pointerIndex);
                                    gesture.secondTracker.lastX = x;
                                    gesture.secondTracker.lastY = y;
                                    gesture.secondTracker.setShape(gesture.getShapes()[i]);
                                }
                                break;
                            } else {
                                gesture.firstTracker.pointerId = event.getPointerId(pointerIndex);
                                gesture.firstTracker.lastX = x;
                                gesture.firstTracker.lastY = y;
                                gesture.firstTracker.setShape(gesture.getShapes()[i]);
                                break;
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Initialize our tracker
                gesture.firstTracker.reset();
                gesture.secondTracker.reset();
                // Only track the first 1st finger
                pointerIndex = event.getActionIndex();
                x = (int) event.getX(pointerIndex);
                y = (int) event.getY(pointerIndex);
                // Look for a shape under the touch point
                for (int i = 0; i < gesture.shapeCount; i++) {
                    if (gesture.getShapes()[i].containsPoint(x, y)) {
                        gesture.firstTracker.pointerId = event.getPointerId(pointerIndex);
                        gesture.firstTracker.lastX = x;
                        gesture.firstTracker.lastY = y;
                        gesture.firstTracker.setShape(gesture.getShapes()[i]);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Process all the pointers that are tracked
                if ((pointerIndex = event.findPointerIndex(gesture.firstTracker.pointerId)) != -1) {
                    x = (int) event.getX(pointerIndex);
                    y = (int) event.getY(pointerIndex);
                    gesture.firstTracker.update(x, y);
                } else {
                    // A finger lifted while another stays down has no case of its own; its tracker
                    // is cleared here on the next move, once its id no longer appears.
                    gesture.firstTracker.reset();
                }
                if ((pointerIndex = event.findPointerIndex(gesture.secondTracker.pointerId)) != -1) {
                    x = (int) event.getX(pointerIndex);
                    y = (int) event.getY(pointerIndex);
                    gesture.secondTracker.update(x, y);
                } else {
                    // The second finger is gone
                    gesture.secondTracker.reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Stop tracking
                gesture.firstTracker.reset();
                gesture.secondTracker.reset();
                break;
            case MotionEvent.ACTION_UP:
                // Stop tracking both fingers
                gesture.firstTracker.reset();
                gesture.secondTracker.reset();
                break;
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so it never closes the screen directly. It opens the options
        // screen, and leaving goes through the mMainMenu result.
        Intent options = new Intent(this, OptionsActivity.class);
        // Pass on the soundtrack information
        options.putExtra("mMusic", this.getGameView().getMMusic());
        options.putExtra("mSound", this.getGameView().getMSound());
        // The game idles while the options screen is up; onResume clears the flag when it returns.
        this.getGameView().setMDoNothing(true);
        // The request code must match the case in onActivityResult, or the result is ignored.
        startActivityForResult(options, 4950345);

    }

    @Override
    public void onClick(View v) {
        // Same as Back: the pause button opens the options screen for a result, passing the
        // current sound flags.
        Intent options = new Intent(this, OptionsActivity.class);
        // Pass on the soundtrack information
        options.putExtra("mMusic", this.getGameView().getMMusic());
        options.putExtra("mSound", this.getGameView().getMSound());
        this.getGameView().setMDoNothing(true);
        startActivityForResult(options, 4950345);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Save settings
        if (!exiting) {
            SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            GameView gameView = this.getGameView();
            gameView.save(editor);
            // Persist data
            this.getGameView().persist();
        }
    }
}
