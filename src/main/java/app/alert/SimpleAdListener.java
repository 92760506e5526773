/*
 * Places an express ad in a GameErrorAlert without any logging or analytics. A failure is ignored
 * after the null checks. A successful ad replaces what the slot held, makes the container visible
 * and is shown with EmptyAdCallback.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;

public final class SimpleAdListener implements AdLoadListener {

    @Override
    public void onFailed(String adPlacement, String message) {
        if (adPlacement == null)
            Intrinsics.checkNotNullParameter(null, "adPlacement");
        if (message == null)
            Intrinsics.checkNotNullParameter(null, "message");
    }

    @Override
    public void onSucceed(ExpressAd ad) {
        if (ad == null)
            Intrinsics.checkNotNullParameter(null, "ad");
        ((FrameLayout) host.findViewById(R.id.adContainer)).removeAllViews();

        FrameLayout adContainer = (FrameLayout) host.findViewById(R.id.container);
        Intrinsics.checkExpressionValueIsNotNull(adContainer, "container");
        adContainer.setVisibility(View.VISIBLE);


        ad.show((FrameLayout) host.findViewById(R.id.adContainer), new EmptyAdCallback(), host.getOwnerActivity());
    }

    /**
     * The alert whose views are used. Its content view must be set before a load succeeds, since
     * onSucceed looks the views up by id.
     */
    public final GameErrorAlert host;

    public SimpleAdListener(GameErrorAlert host) {
        this.host = host;
    }
}
