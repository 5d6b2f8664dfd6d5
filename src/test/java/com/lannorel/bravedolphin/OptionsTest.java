/*
 * Drives PlayActivity through its pause button into OptionsActivity and back, handing each
 * finished screen's result to the one below by hand. It checks that the toggles start from the
 * game's settings, that resume and back return them, that main menu finishes the game with the
 * score saved, and that reset data changes nothing on No and zeroes score, high score and injuries
 * on Yes.
 */
package com.lannorel.bravedolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OptionsTest {
    /** Presses pause and opens the options screen that it starts, with the game paused behind it. */
    private static OptionsActivity pause(ActivityController<PlayActivity> game) {
        // The click sets mDoNothing before the activity itself pauses.
        game.get().pauseButton.performClick();
        assertTrue(game.get().getGameView().mDoNothing);
        game.pause();
        ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
        // The options screen is started for a result under the request code checked here.
        assertEquals(4950345, started.requestCode);
        // Built from the captured intent, so it reads the music and sound extras the game sent.
        return Robolectric.buildActivity(OptionsActivity.class, started.intent).setup().get();
    }

    /** Hands what the finished screen set to the screen below it, as the device does. */
    private static void answer(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        ShadowActivity shadow = shadowOf(from);
        // receiveResult finds the original request by the intent that started the finished screen,
        // and then calls onActivityResult on the screen below.
        shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void musicOffResumeBackAndMainMenu() {
        ActivityController<PlayActivity> game = Play.launch();
        GameView view = game.get().getGameView();
        // Music plays from launch while mMusic is on.
        assertTrue(view.mMusicSound.music.isPlaying());

        OptionsActivity options = pause(game);
        assertTrue(options.musicButton.isChecked());
        options.musicButton.performClick();
        // After the click, the toggle shows its off label.
        assertEquals(options.getString(R.string.music_off), options.musicButton.getText().toString());
        options.resumeButton.performClick();
        answer(options, game.get());
        game.resume();
        assertFalse(view.mMusic);
        assertTrue(view.mSound);
        // Once mMusic is false, the music player is stopped.
        assertFalse(view.mMusicSound.music.isPlaying());
        assertFalse(view.mDoNothing);

        // Back on the options screen resumes with the settings as shown
        options = pause(game);
        // The toggle reopens unchecked, so the game passes its current setting back in.
        assertFalse(options.musicButton.isChecked());
        options.soundButton.performClick();
        options.onBackPressed();
        answer(options, game.get());
        game.resume();
        assertFalse(view.mSound);
        // Back resumes the game instead of closing it.
        assertFalse(game.get().isFinishing());

        view.score = 6;
        options = pause(game);
        options.mainMenuButton.performClick();
        answer(options, game.get());
        assertTrue(game.get().isFinishing());
        // Leaving for the main menu finishes the game and commits the score to its preferences
        // under mScore.
        assertEquals(6, game.get().getPreferences(Context.MODE_PRIVATE).getInt("mScore", 0));
    }

    @Test
    public void resetDataNoKeepsTheGameAndYesZeroesIt() {
        ActivityController<PlayActivity> game = Play.launch();
        GameView view = game.get().getGameView();
        view.score = 3;
        view.highscore = 8;
        view.dolphinInjury = 4;
        OptionsActivity options = pause(game);

        options.resetDataButton.performClick();
        Intent ask = shadowOf(options).peekNextStartedActivity();
        assertEquals(ResetDataActivity.class.getName(), ask.getComponent().getClassName());
        ResetDataActivity reset = Robolectric.buildActivity(ResetDataActivity.class, ask).setup().get();
        // No leaves options open with nothing changed.
        reset.noButton.performClick();
        answer(reset, options);
        assertFalse(options.isFinishing());
        assertEquals(8, view.highscore);

        options.resetDataButton.performClick();
        reset = Robolectric.buildActivity(ResetDataActivity.class, shadowOf(options).peekNextStartedActivity()).setup().get();
        reset.yesButton.performClick();
        answer(reset, options);
        // Yes passes through options to the game, and after resume the score, high score and
        // injuries are zero.
        answer(options, game.get());
        game.resume();
        assertEquals(0, view.score);
        assertEquals(0, view.highscore);
        assertEquals(0, view.dolphinInjury);
        assertFalse(game.get().isFinishing());
    }
}
