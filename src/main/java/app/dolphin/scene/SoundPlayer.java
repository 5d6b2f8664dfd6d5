/*
 * Sets up the game's audio: a looping background MediaPlayer and a SoundPool holding three groups
 * of four short effects. The constructor keeps each effect's pool ID in one of the arrays for
 * later playback.
 */
package app.dolphin.scene;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.lannorel.bravedolphin.R;

import java.util.Random;

public final class SoundPlayer {
    public MediaPlayer music;
    public SoundPool soundPool;

    public int[] bagSoundIds = new int[4];
    public int[] iceSoundIds = new int[4];
    public int[] hurtSoundIds = new int[4];

    public Random random = new Random();

    public SoundPlayer(Context ctx) {
        music = MediaPlayer.create(ctx, R.raw.music);
        SoundPool.Builder builder = new SoundPool.Builder();
        music.setLooping(true);
        // At most four effects can sound at the same time.
        builder.setMaxStreams(4);
        AudioAttributes attr = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        builder.setAudioAttributes(attr);
        soundPool = builder.build();
        // load() returns an ID at once but decodes in the background, so playing an ID before its
        // load completes gives no sound. Slots 0 to 3 in each array hold variants 1 to 4.
        bagSoundIds[0] = soundPool.load(ctx, R.raw.bag_1, 1);
        bagSoundIds[1] = soundPool.load(ctx, R.raw.bag_2, 1);
        bagSoundIds[2] = soundPool.load(ctx, R.raw.bag_3, 1);
        bagSoundIds[3] = soundPool.load(ctx, R.raw.bag_4, 1);
        iceSoundIds[0] = soundPool.load(ctx, R.raw.ice_1, 1);
        iceSoundIds[1] = soundPool.load(ctx, R.raw.ice_2, 1);
        iceSoundIds[2] = soundPool.load(ctx, R.raw.ice_3, 1);
        iceSoundIds[3] = soundPool.load(ctx, R.raw.ice_4, 1);
        hurtSoundIds[0] = soundPool.load(ctx, R.raw.hurt_1, 1);
        hurtSoundIds[1] = soundPool.load(ctx, R.raw.hurt_2, 1);
        hurtSoundIds[2] = soundPool.load(ctx, R.raw.hurt_3, 1);
        hurtSoundIds[3] = soundPool.load(ctx, R.raw.hurt_4, 1);
    }
}
