/*
 * Runs the game under Robolectric for a fixed stretch and leaves a picture and the scores behind.
 * It draws the whole window rather than the game view alone, so anything around the game view is
 * in the picture too.
 */
package com.lannorel.bravedolphin;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The README's start command: Robolectric stands in for the device. It opens PlayActivity, lets
 * the game run some seconds of frames, saves the screen to target/screen.png and prints the score
 * and injury. Not a test: its name keeps it out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void play() throws Exception {
        // The host's part: a device that can play the sound files
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayActivity activity = Robolectric.buildActivity(PlayActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 300 frames of 20 ms make six simulated seconds.
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.draw(new Canvas(picture));
        }
        // The path is relative to the working directory, and its target folder must exist, as it
        // does in a Maven build. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The fields are read after the loop, so they report the game as it stands after the last
        // frame.
        GameView game = activity.getGameView();
        System.out.println("Screen saved to target/screen.png; score " + game.score + ", high score "
                + game.highscore + ", injury " + game.dolphinInjury);
    }
}
