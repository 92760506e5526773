package app.tiger;

import ad.AdManager;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;

import g.h_2;
import g.m.a.a_2;

/**
 * Action that starts coin doubling. It goes through a reward video when ads are on.
 */
public final class TigerDoubleDrawAction extends g.m.b.f_2 implements a_2 {
    public final TigerMachineFragment.Drawer.DrawScrollListener owner;

    public TigerDoubleDrawAction(TigerMachineFragment.Drawer.DrawScrollListener drawScrollListener) {
        super(0);
        this.owner = drawScrollListener;
    }

    @Override
    public Object a() {
        // When ads are enabled, the doubling is handed to the reward video with FallbackDrawAction
        // as its follow-up.
        if (AdManager.adEnabled) {
            TigerMachineFragment.showRewardVideoOnFragment(this.owner.drawer.fragment, new FallbackDrawAction(this), "TigerDouble");
        } else {
            // When ads are off, the doubling is confirmed directly, so the feature still works
            // without ads.
            TigerMachineFragment.confirmDoubleCoinsStatic(this.owner.drawer.fragment);
        }
        return h_2.a;
    }
}
