package app.music.game;

import kotlin.jvm.functions.Function0;

/**
 * What the double-claim of a coin bubble needs after its reward video: the home fragment and the
 * bubble's position, read when the claim is sent.
 */
public final class RewardAdRequestState {
    public final MusicGameFragment fragment;
    public final Function0<Integer> amountSupplier;

    public RewardAdRequestState(MusicGameFragment fragment, Function0<Integer> amountSupplier) {
        this.fragment = fragment;
        this.amountSupplier = amountSupplier;
    }
}
