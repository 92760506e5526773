/*
 * Loads every file listed under the game_sounds asset folder into one SoundPool when constructed,
 * and plays a loaded sound on request. Each file becomes a SoundAsset in sounds, and the pool's
 * sound ID for it is kept in that asset's index for play to use.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.ArrayList;

public final class SoundPlayer {
    public AssetManager assets;
    public SoundPool soundPool;
    public final ArrayList<SoundAsset> sounds;

    public SoundPlayer(Context context) {
        AssetManager assets = context.getAssets();
        this.assets = assets;
        sounds = new ArrayList<>();
        // At most 5 streams play at once, on the music audio stream.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        String[] assetList = null;
        try {
            assetList = assets.list("game_sounds");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If listing fails, the error is only printed and no sounds are loaded.
        if (assetList != null) {
            for (String filename : assetList) {
                SoundAsset sound = new SoundAsset(filename);
                sounds.add(sound);

                AssetFileDescriptor fd = null;
                try {
                    fd = assets.openFd(sound.assetPath);
                    int soundId = soundPool.load(fd, 1);
                    // If openFd or load throws, index is not assigned for that file.
                    sound.index = soundId;
                } catch (IOException ex) {
                    ex.printStackTrace();
                } finally {
                    if (fd != null) {
                        try {
                            fd.close();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    public final void play(SoundAsset sound) {
        // 播放只指定一次循环
        Integer index = sound.index;
        if (index != null) {
            // Full volume on both channels, priority 1 and normal rate 1.0.
            soundPool.play(index, 1.0F, 1.0F, 1, 0, 1.0F);
        }
    }
}
