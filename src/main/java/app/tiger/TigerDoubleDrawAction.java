/*
 * No-argument action for doubling draw coins. When ads are enabled, it plays a reward video
 * through the fragment and hands it FallbackDrawAction, which confirms the doubling. Otherwise it
 * confirms the doubled coins at once.
 */
package app.tiger;

import app.ads.AdInitializer;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TigerDoubleDrawAction extends Lambda implements Function0 {
    public final TigerMachineFragment.LuckyDrawCallback.DrawScrollListener owner;

    public TigerDoubleDrawAction(TigerMachineFragment.LuckyDrawCallback.DrawScrollListener drawScrollListener) {
        super(0);
        this.owner = drawScrollListener;
    }

    @Override
    public Object invoke() {
        if (AdInitializer.adEnabled) {
            this.owner.callback.fragment.showRewardVideo(new FallbackDrawAction(this), "TigerDouble");
        } else {
            this.owner.callback.fragment.confirmDoubleCoins();
        }
        return Unit.INSTANCE;
    }
}
