/*
 * No-argument callback that asks the tiger machine fragment to confirm doubled coins.
 * TigerDoubleDrawAction passes it to showRewardVideo, so the doubling goes through the reward
 * video flow when ads are enabled.
 */
package app.tiger;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FallbackDrawAction extends Lambda implements Function0 {
    public final TigerDoubleDrawAction owner;

    public FallbackDrawAction(TigerDoubleDrawAction tigerDoubleDrawAction) {
        super(0);
        this.owner = tigerDoubleDrawAction;
    }

    @Override
    public Object invoke() {
        // The reference chain goes owner, then DrawScrollListener, then callback, then the fragment.
        this.owner.owner.callback.fragment.confirmDoubleCoins();
        // Kotlin's Function0 must return a value, and Unit stands for none.
        return Unit.INSTANCE;
    }
}
