package app.alert;

import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;

/**
 * Fills the ad slot of GameErrorAlert with no logging or analytics. Failures are ignored, and the
 * ad is shown with EmptyAdCallback.
 */
public final class SimpleAdListener implements AdLoadListener {

    @Override
    public void onFailed(String adPlacement, String message) {
        if (adPlacement == null)
            g.m.b.e.a("adPlacement");
        if (message == null)
            g.m.b.e.a("message");
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        if (ad == null)
            g.m.b.e.a("ad");
        ((FrameLayout) host.findViewById(R.id.adContainer)).removeAllViews();

        // container becomes visible only on success, after the old ad views are cleared.
        FrameLayout adContainer = (FrameLayout) host.findViewById(R.id.container);
        g.m.b.e.a(adContainer, "container");
        adContainer.setVisibility(View.VISIBLE);


        ad.show((FrameLayout) host.findViewById(R.id.adContainer), new EmptyAdCallback(), host.getOwnerActivity());
    }

    public final GameErrorAlert host;

    public SimpleAdListener(GameErrorAlert host) {
        this.host = host;
    }
}
