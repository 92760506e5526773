package app.tiger;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;

import g.h_2;
import g.m.a.a_2;

/**
 * Passed by TigerDoubleDrawAction to showRewardVideoOnFragment. It confirms the coin doubling on
 * the same fragment as the path without ads.
 */
public final class FallbackDrawAction extends g.m.b.f_2 implements a_2 {
    public final TigerDoubleDrawAction owner;

    public FallbackDrawAction(TigerDoubleDrawAction tigerDoubleDrawAction) {
        super(0);
        this.owner = tigerDoubleDrawAction;
    }

    @Override
    public Object a() {
        // The reference chain goes owner, then DrawScrollListener, then drawer, then the fragment.
        TigerMachineFragment.confirmDoubleCoinsStatic(this.owner.owner.drawer.fragment);
        return h_2.a;
    }
}
