package com.lannorel.bravedolphin;

import app.dolphin.scene.AnimatedSprite;
import app.dolphin.scene.BagSprite;
import app.dolphin.scene.HappyDolphin;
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
 * Game screen around GameView. Touches feed the two gesture trackers, and the pause button and
 * Back open the options screen. Game state is kept two ways: preferences for a real exit or stop,
 * and the instance-state bundle for a recreation.
 */
public final class PlayActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
    public GameView gameView;
    public Button pauseButton;
    public boolean exiting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled or other results leave the game untouched.
        if (resultCode == -1) {
            switch (requestCode) {
                // This request code must match the one passed to startActivityForResult in
                // onBackPressed and onClick.
                case 4950345 /* OptionsActivity         */:
                    if (data != null) {
                        // Reset the scores, the sound settings and the hurt dolphin's animation
                        if (data.getBooleanExtra("mResetData", false)) {
                            // The reset turns music and sound back on. It runs before the branch
                            // below, so the music and sound extras from the same result then
                            // override these defaults.
                            GameView gameView = this.getGameView();
                            gameView.score = 0;
                            gameView.highscore = 0;
                            gameView.dolphinInjury = 0;
                            gameView.mMusic = true;
                            gameView.mSound = true;
                            //
                            HappyDolphin hurtDolphin = gameView.hurtDolphin;
                            hurtDolphin.mCurrentIndex = 0;
                            hurtDolphin.mFrameElapsed = 0.0f;
                            hurtDolphin.mIsCrying = false;
                            gameView.resetGame();
                        }
                        if (data != null) {
                            // Check item was clicked
                            if (data.getBooleanExtra("mMainMenu", false)) {
                                GameView gameView = this.getGameView();
                                // Save settings
                                gameView.setMMusic(data.getBooleanExtra("mMusic", true));
                                gameView.setMSound(data.getBooleanExtra("mSound", true));
                                SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                // The settings are written before finish(). onPause then sees
                                // isFinishing and saves once more.
                                gameView.save(editor);
                                gameView.persist();
                                // EXIT
                                finish();
                            } else {
                                GameView gameView = this.getGameView();
                                gameView.setMMusic(data.getBooleanExtra("mMusic", true));
                                gameView.setMSound(data.getBooleanExtra("mSound", true));
                                //
                                SoundPlayer soundPlayer = gameView.mMusicSound;
                                boolean isMusicOn = gameView.mMusic;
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
        this.setContentView(R.layout.activity_play);
        View btn = this.findViewById(R.id.b_pause);
        pauseButton = (Button)btn;
        pauseButton.setOnClickListener(this);
        View v = this.findViewById(R.id.gameview);
        this.gameView = (GameView) v;
        this.getGameView().setOnTouchListener(this);
        this.getGameView().setMPlayActivity(this);
        // A fresh start loads from this activity's preferences, the same file onPause and onStop
        // write. A recreation takes the bundle written by onSaveInstanceState instead.
        if (savedInstanceState == null) {
            SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
            GameView gameView = this.getGameView();
            // Loading holds gameView.lock so it cannot interleave with other code synchronized on
            // the same object.
            synchronized (gameView.lock) {
                gameView.load(settings);
            }
        } else {
            GameView gameView = this.getGameView();
            gameView.restored = true;
            gameView.highscore = savedInstanceState.getInt("mHighscore", 0);
            gameView.score = savedInstanceState.getInt("mScore", 0);
            gameView.dolphinInjury = savedInstanceState.getInt("mDolphinInjury", 0);
            gameView.mMusic = savedInstanceState.getBoolean("mMusic", true);
            gameView.mSound = savedInstanceState.getBoolean("mSound", true);
            gameView.mDoNothing = savedInstanceState.getBoolean("mDoNothing", false);
            // Switchable Background
            SwitchableBackground background = gameView.switchableBackground;
            // Every read falls back to the field's current value, so a missing key leaves that
            // field as it is. Each key must match onSaveInstanceState exactly.
            background.mX1 = savedInstanceState.getInt("Background_mX_1", background.mX1);
            background.mX2 = savedInstanceState.getInt("Background_mX_2", background.mX2);
            background.mIndex1 = savedInstanceState.getInt("Background_mIndex1", background.mIndex1);
            background.mIndex2 = savedInstanceState.getInt("Background_mIndex2", background.mIndex2);
            background.mSwitchBgScaledIndex0 = savedInstanceState.getInt("Background_mSwitchBgScaledIndex_0", background.mSwitchBgScaledIndex0);
            background.mSwitchBgScaledIndex1 = savedInstanceState.getInt("Background_mSwitchBgScaledIndex_1", background.mSwitchBgScaledIndex1);
            background.mSpeedElapsedX = savedInstanceState.getFloat("Background_mSpeedElapsedX", background.mSpeedElapsedX);
            background.mScaling = savedInstanceState.getBoolean("Background_mScaling", background.mScaling);
            // Dolphin
            IdleDolphin dolphin = gameView.dolphin;
            dolphin.mX = savedInstanceState.getInt("Dolphin_mX", dolphin.mX);
            dolphin.mY = savedInstanceState.getInt("Dolphin_mY", dolphin.mY);
            dolphin.mCurrentIndex = savedInstanceState.getInt("Dolphin_mCurrentIndex", dolphin.mCurrentIndex);
            dolphin.mCurrentNo = savedInstanceState.getInt("Dolphin_mCurrentNo", dolphin.mCurrentNo);
            dolphin.mFrameElapsed = savedInstanceState.getFloat("Dolphin_mFrameElapsed", dolphin.mFrameElapsed);
            dolphin.mSpeedElapsedX = savedInstanceState.getFloat("Dolphin_mSpeedElapsedX", dolphin.mSpeedElapsedX);
            dolphin.mSpeedElapsedY = savedInstanceState.getFloat("Dolphin_mSpeedElapsedY", dolphin.mSpeedElapsedY);
            // Dolphin Hurt
            HappyDolphin hurtDolphin = gameView.hurtDolphin;
            hurtDolphin.mX = savedInstanceState.getInt("DolphinHurt_mX", hurtDolphin.mX);
            hurtDolphin.mY = savedInstanceState.getInt("DolphinHurt_mY", hurtDolphin.mY);
            hurtDolphin.mCurrentIndex = savedInstanceState.getInt("DolphinHurt_mCurrentIndex", hurtDolphin.mCurrentIndex);
            hurtDolphin.mCurrentNo = savedInstanceState.getInt("DolphinHurt_mCurrentNo", hurtDolphin.mCurrentNo);
            hurtDolphin.mFrameElapsed = savedInstanceState.getFloat("DolphinHurt_mFrameElapsed", hurtDolphin.mFrameElapsed);
            hurtDolphin.mSpeedElapsedX = savedInstanceState.getFloat("DolphinHurt_mSpeedElapsedX", hurtDolphin.mSpeedElapsedX);
            hurtDolphin.mSpeedElapsedY = savedInstanceState.getFloat("DolphinHurt_mSpeedElapsedY", hurtDolphin.mSpeedElapsedY);
            hurtDolphin.mIsCrying = savedInstanceState.getBoolean("DolphinHurt_mIsCrying", hurtDolphin.mIsCrying);
            // Hostiles
            for (int i = 0; i < 5; i++) {
                AnimatedSprite host = gameView.hosts[i];
                host.mX = savedInstanceState.getInt(host.mPrefix + "mX", host.mX);
                host.mY = savedInstanceState.getInt(host.mPrefix + "mY", host.mY);
                host.mCurrentIndex = savedInstanceState.getInt(host.mPrefix + "mCurrentIndex", host.mCurrentIndex);
                host.mCurrentNo = savedInstanceState.getInt(host.mPrefix + "mCurrentNo", host.mCurrentNo);
                host.mRandomIndex = savedInstanceState.getInt(host.mPrefix + "mRandomIndex", host.mRandomIndex);
                host.mUpDownGroupNo = savedInstanceState.getInt(host.mPrefix + "mUpDownGroupNo", host.mUpDownGroupNo);
                host.mFrameElapsed = savedInstanceState.getFloat(host.mPrefix + "mFrameElapsed", host.mFrameElapsed);
                host.mSpeedElapsedX = savedInstanceState.getFloat(host.mPrefix + "mSpeedElapsedX", host.mSpeedElapsedX);
                host.mSpeedElapsedY = savedInstanceState.getFloat(host.mPrefix + "mSpeedElapsedY", host.mSpeedElapsedY);
                host.mIsAttacking = savedInstanceState.getBoolean(host.mPrefix + "mIsAttacking", host.mIsAttacking);
                host.mCoefficientX = savedInstanceState.getFloat(host.mPrefix + "mCoefficientX", host.mCoefficientX);
                host.mCoefficientY = savedInstanceState.getFloat(host.mPrefix + "mCoefficientY", host.mCoefficientY);
            }
            // Bags
            for (int i = 0; i < 2; i++) {
                BagSprite bag = gameView.bags[i];
                bag.mX = savedInstanceState.getInt(bag.mPrefix + "mX", bag.mX);
                bag.mY = savedInstanceState.getInt(bag.mPrefix + "mY", bag.mY);
                bag.mCurrentIndex = savedInstanceState.getInt(bag.mPrefix + "mCurrentIndex", bag.mCurrentIndex);
                bag.mCurrentNo = savedInstanceState.getInt(bag.mPrefix + "mCurrentNo", bag.mCurrentNo);
                bag.mRandomIndex = savedInstanceState.getInt(bag.mPrefix + "mRandomIndex", bag.mRandomIndex);
                bag.mFrameElapsed = savedInstanceState.getFloat(bag.mPrefix + "mFrameElapsed", bag.mFrameElapsed);
                bag.mSpeedElapsedX = savedInstanceState.getFloat(bag.mPrefix + "mSpeedElapsedX", bag.mSpeedElapsedX);
                bag.mSpeedElapsedY = savedInstanceState.getFloat(bag.mPrefix + "mSpeedElapsedY", bag.mSpeedElapsedY);
                bag.mCoefficientX = savedInstanceState.getFloat(bag.mPrefix + "mCoefficientX", bag.mCoefficientX);
            }
            // Ices
            for (int i = 0; i < 3; i++) {
                IceObstacle ice = gameView.ices[i];
                ice.mX = savedInstanceState.getInt(ice.mPrefix + "mX", ice.mX);
                ice.mY = savedInstanceState.getInt(ice.mPrefix + "mY", ice.mY);
                ice.mCurrentIndex = savedInstanceState.getInt(ice.mPrefix + "mCurrentIndex", ice.mCurrentIndex);
                ice.mCurrentNo = savedInstanceState.getInt(ice.mPrefix + "mCurrentNo", ice.mCurrentNo);
                ice.mRandomIndex = savedInstanceState.getInt(ice.mPrefix + "mRandomIndex", ice.mRandomIndex);
                ice.mFrameElapsed = savedInstanceState.getFloat(ice.mPrefix + "mFrameElapsed", ice.mFrameElapsed);
                ice.mSpeedElapsedX = savedInstanceState.getFloat(ice.mPrefix + "mSpeedElapsedX", ice.mSpeedElapsedX);
                ice.mSpeedElapsedY = savedInstanceState.getFloat(ice.mPrefix + "mSpeedElapsedY", ice.mSpeedElapsedY);
                ice.mCoefficientX = savedInstanceState.getFloat(ice.mPrefix + "mCoefficientX", ice.mCoefficientX);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // On a real exit the state is saved here. exiting stops onStop from saving a second time.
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
                // The activity is only paused, so the soundtrack stops and the game is frozen via
                // mDoNothing until onResume.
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
            // onResume also runs right after onCreate, so the soundtrack starts on first show
            // whenever music is on. Clearing mDoNothing undoes the freeze set by onPause,
            // onBackPressed and onClick.
            this.getGameView().getMMusicSound().music.start();
        }
        this.getGameView().setMDoNothing(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GameView gameView = this.getGameView();
        // Key names must stay identical to the reads in onCreate. A renamed key silently falls
        // back to the current field value there.
        outState.putInt("mHighscore", gameView.highscore);
        outState.putInt("mScore", gameView.score);
        outState.putInt("mDolphinInjury", gameView.dolphinInjury);
        outState.putBoolean("mMusic", gameView.mMusic);
        outState.putBoolean("mSound", gameView.mSound);
        outState.putBoolean("mDoNothing", gameView.mDoNothing);
        // Switchable Background
        SwitchableBackground background = gameView.switchableBackground;
        outState.putInt("Background_mX_1", background.mX1);
        outState.putInt("Background_mX_2", background.mX2);
        outState.putInt("Background_mIndex1", background.mIndex1);
        outState.putInt("Background_mIndex2", background.mIndex2);
        outState.putInt("Background_mSwitchBgScaledIndex_0", background.mSwitchBgScaledIndex0);
        outState.putInt("Background_mSwitchBgScaledIndex_1", background.mSwitchBgScaledIndex1);
        outState.putFloat("Background_mSpeedElapsedX", background.mSpeedElapsedX);
        outState.putBoolean("Background_mScaling", background.mScaling);
        // Dolphin
        IdleDolphin dolphin = gameView.dolphin;
        outState.putInt("Dolphin_mX", dolphin.mX);
        outState.putInt("Dolphin_mY", dolphin.mY);
        outState.putInt("Dolphin_mCurrentIndex", dolphin.mCurrentIndex);
        outState.putInt("Dolphin_mCurrentNo", dolphin.mCurrentNo);
        outState.putFloat("Dolphin_mFrameElapsed", dolphin.mFrameElapsed);
        outState.putFloat("Dolphin_mSpeedElapsedX", dolphin.mSpeedElapsedX);
        outState.putFloat("Dolphin_mSpeedElapsedY", dolphin.mSpeedElapsedY);
        // Dolphin Hurt
        HappyDolphin hurtDolphin = gameView.hurtDolphin;
        outState.putInt("DolphinHurt_mX", hurtDolphin.mX);
        outState.putInt("DolphinHurt_mY", hurtDolphin.mY);
        outState.putInt("DolphinHurt_mCurrentIndex", hurtDolphin.mCurrentIndex);
        outState.putInt("DolphinHurt_mCurrentNo", hurtDolphin.mCurrentNo);
        outState.putFloat("DolphinHurt_mFrameElapsed", hurtDolphin.mFrameElapsed);
        outState.putFloat("DolphinHurt_mSpeedElapsedX", hurtDolphin.mSpeedElapsedX);
        outState.putFloat("DolphinHurt_mSpeedElapsedY", hurtDolphin.mSpeedElapsedY);
        outState.putBoolean("DolphinHurt_mIsCrying", hurtDolphin.mIsCrying);
        // hostiles
        for (int i = 0; i < 5; i++) {
            AnimatedSprite host = gameView.hosts[i];
            outState.putInt(host.mPrefix + "mX", host.mX);
            outState.putInt(host.mPrefix + "mY", host.mY);
            outState.putInt(host.mPrefix + "mCurrentIndex", host.mCurrentIndex);
            outState.putInt(host.mPrefix + "mCurrentNo", host.mCurrentNo);
            outState.putInt(host.mPrefix + "mRandomIndex", host.mRandomIndex);
            outState.putInt(host.mPrefix + "mUpDownGroupNo", host.mUpDownGroupNo);
            outState.putFloat(host.mPrefix + "mFrameElapsed", host.mFrameElapsed);
            outState.putFloat(host.mPrefix + "mSpeedElapsedX", host.mSpeedElapsedX);
            outState.putFloat(host.mPrefix + "mSpeedElapsedY", host.mSpeedElapsedY);
            outState.putBoolean(host.mPrefix + "mIsAttacking", host.mIsAttacking);
            outState.putFloat(host.mPrefix + "mCoefficientX", host.mCoefficientX);
            outState.putFloat(host.mPrefix + "mCoefficientY", host.mCoefficientY);
        }
        // Bags
        for (int i = 0; i < 2; i++) {
            BagSprite bag = gameView.bags[i];
            outState.putInt(bag.mPrefix + "mX", bag.mX);
            outState.putInt(bag.mPrefix + "mY", bag.mY);
            outState.putInt(bag.mPrefix + "mCurrentIndex", bag.mCurrentIndex);
            outState.putInt(bag.mPrefix + "mCurrentNo", bag.mCurrentNo);
            outState.putInt(bag.mPrefix + "mRandomIndex", bag.mRandomIndex);
            outState.putFloat(bag.mPrefix + "mFrameElapsed", bag.mFrameElapsed);
            outState.putFloat(bag.mPrefix + "mSpeedElapsedX", bag.mSpeedElapsedX);
            outState.putFloat(bag.mPrefix + "mSpeedElapsedY", bag.mSpeedElapsedY);
            outState.putFloat(bag.mPrefix + "mCoefficientX", bag.mCoefficientX);
        }
        // Ices
        for(int i = 0; i < 3; i++) {
            IceObstacle ice = gameView.ices[i];
            outState.putInt(ice.mPrefix + "mX", ice.mX);
            outState.putInt(ice.mPrefix + "mY", ice.mY);
            outState.putInt(ice.mPrefix + "mCurrentIndex", ice.mCurrentIndex);
            outState.putInt(ice.mPrefix + "mCurrentNo", ice.mCurrentNo);
            outState.putInt(ice.mPrefix + "mRandomIndex", ice.mRandomIndex);
            outState.putFloat(ice.mPrefix + "mFrameElapsed", ice.mFrameElapsed);
            outState.putFloat(ice.mPrefix + "mSpeedElapsedX", ice.mSpeedElapsedX);
            outState.putFloat(ice.mPrefix + "mSpeedElapsedY", ice.mSpeedElapsedY);
            outState.putFloat(ice.mPrefix + "mCoefficientX", ice.mCoefficientX);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ShapeSet gesture = this.getGameView().getMGesture();
        int index;
        int x;
        int y;
        // The locals are reused with other meanings: x is a pointer index, y an X coordinate,
        // index a Y coordinate, and in ACTION_MOVE selectedCount holds a pointer index.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only two fingers are tracked
                x = event.getActionIndex();
                // Coordinates are truncated to int before the hit test.
                y = (int) event.getX(x);
                index = (int) event.getY(x);
                // Only the first selectedIndex shapes are tested for a hit.
                int selectedCount = gesture.selectedIndex;
                // Look for a shape under the touch point
                for (int i = 0; i < selectedCount; i++) {
                    // Every branch below ends the search at the first shape hit, even when that
                    // shape is refused for sharing a mode. Only when both trackers are busy does
                    // the loop go on, taking nothing.
                    if (gesture.getShapes()[i].containsPoint(y, index)) {
                        // The first tracker is free; while the second one is busy, only a shape of another mode is taken.
                        if (event.findPointerIndex(gesture.firstTimer.sentinel) == -1) {
                            if (event.findPointerIndex(gesture.secondTimer.sentinel) != -1) {
                                if (gesture.getShapes()[i].mode != gesture.secondTimer.getShape().mode) {
                                    gesture.firstTimer.sentinel = event.getPointerId(x);
                                    gesture.firstTimer.lastX = y;
                                    gesture.firstTimer.lastY = index;
                                    gesture.firstTimer.setShape(gesture.getShapes()[i]);
                                }
                                break;
                            } else {
                                gesture.firstTimer.sentinel = event.getPointerId(x);
                                gesture.firstTimer.lastX = y;
                                gesture.firstTimer.lastY = index;
                                gesture.firstTimer.setShape(gesture.getShapes()[i]);
                                break;
                            }
                        } else if (event.findPointerIndex(gesture.secondTimer.sentinel) == -1) {
                            if (event.findPointerIndex(gesture.firstTimer.sentinel) != -1) {
                                // The second tracker only takes a shape of another mode than the first one.
                                if (gesture.getShapes()[i].mode != gesture.firstTimer.getShape().mode) {
                                    gesture.secondTimer.sentinel = event.getPointerId(x);
                                    gesture.secondTimer.lastX = y;
                                    gesture.secondTimer.lastY = index;
                                    gesture.secondTimer.setShape(gesture.getShapes()[i]);
                                }
                                break;
                            } else {
                                gesture.firstTimer.sentinel = event.getPointerId(x);
                                gesture.firstTimer.lastX = y;
                                gesture.firstTimer.lastY = index;
                                gesture.firstTimer.setShape(gesture.getShapes()[i]);
                                break;
                            }
                        }
                    }
                }
                break;
            // A new gesture clears both trackers, so no pointer id from an earlier gesture stays
            // attached to a shape.
            case MotionEvent.ACTION_DOWN:
                // Initialize our tracker
                gesture.firstTimer.reset();
                gesture.secondTimer.reset();
                // Only track the first 1st finger
                x = event.getActionIndex();
                y = (int) event.getX(x);
                index = (int) event.getY(x);
                selectedCount = gesture.selectedIndex;
                // Look for a shape under the touch point
                for (int i = 0; i < selectedCount; i++) {
                    if (gesture.getShapes()[i].containsPoint(y, index)) {
                        gesture.firstTimer.sentinel = event.getPointerId(x);
                        gesture.firstTimer.lastX = y;
                        gesture.firstTimer.lastY = index;
                        gesture.firstTimer.setShape(gesture.getShapes()[i]);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Process all the pointers that are tracked
                if ((selectedCount = event.findPointerIndex(gesture.firstTimer.sentinel)) != -1) {
                    y = (int) event.getX(selectedCount);
                    index = (int) event.getY(selectedCount);
                    gesture.firstTimer.update(y, index);
                } else {
                    gesture.firstTimer.reset();
                }
                if ((selectedCount = event.findPointerIndex(gesture.secondTimer.sentinel)) != -1) {
                    y = (int) event.getX(selectedCount);
                    index = (int) event.getY(selectedCount);
                    gesture.secondTimer.update(y, index);
                } else {
                    // The second finger is gone
                    gesture.secondTimer.reset();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Stop tracking
                gesture.firstTimer.reset();
                gesture.secondTimer.reset();
                break;
            case MotionEvent.ACTION_UP:
                // Stop tracking both fingers
                gesture.firstTimer.reset();
                gesture.secondTimer.reset();
                break;
        }
        // Every event is consumed. Returning false for ACTION_DOWN would stop the rest of the
        // gesture from being delivered to this listener.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back opens the options screen instead of closing the game. The
        // game is frozen before launch and resumes in onResume.
        Intent options = new Intent(this, OptionsActivity.class);
        // Pass on the soundtrack information
        options.putExtra("mMusic", this.getGameView().getMMusic());
        options.putExtra("mSound", this.getGameView().getMSound());
        this.getGameView().setMDoNothing(true);
        startActivityForResult(options, 4950345);

    }

    @Override
    public void onClick(View v) {
        // The pause button behaves exactly like Back, with the same extras and request code.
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
