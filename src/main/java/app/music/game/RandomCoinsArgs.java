package app.music.game;

import android.view.View;

/**
 * The bubble claim that the cap dialog's reward video retries: the home fragment, the bubble view
 * and its task.
 */
public final class RandomCoinsArgs {
    public final MusicGameFragment fragment;
    public final View view;
    public final MusicGameFragment.RandomCoins callback;

    public RandomCoinsArgs(MusicGameFragment fragment, View view, MusicGameFragment.RandomCoins callback) {
        this.fragment = fragment;
        this.view = view;
        this.callback = callback;
    }
}
