package app.audio;

/**
 * One sound under assets/game_sounds. `index` is its SoundPool id, null until it is loaded.
 */
public final class SoundAsset {
    public final String assetPath;
    public Integer index;

    public SoundAsset(String fileName) {
        this.assetPath = "game_sounds/" + fileName;
    }
}
