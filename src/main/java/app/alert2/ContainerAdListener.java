/*
 * On a successful load, empties the coins-limit dialog's ad container, makes the outer container
 * visible and shows the ad with a callback that ignores all display events. A failed load does
 * nothing at all.
 */
package app.alert2;

import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R.id;

import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

public final class ContainerAdListener implements AdLoadListener {
    public final CoinsLimitDialog dialog;

    public ContainerAdListener(CoinsLimitDialog coinsLimitDialog) {
        this.dialog = coinsLimitDialog;
    }

    @Override
    public void onFailed(String adPlacement, String message) {
    }

    @Override
    public void onSucceed(ExpressAd expressAd) {
        ((FrameLayout) this.dialog.findViewById(id.adContainer)).removeAllViews();
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(id.container);
        frameLayout.setVisibility(View.VISIBLE);
        FrameLayout frameLayout2 = (FrameLayout) this.dialog.findViewById(id.adContainer);
        expressAd.show(frameLayout2, new EmptyAdCallback(), this.dialog.getOwnerActivity());
    }
}
