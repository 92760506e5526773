/*
 * Receives the result of the express ad load that TigerChanceDialog starts, and renders a filled
 * ad into the dialog's ad container. On success the ad is stored on the dialog so that the
 * dialog's dismiss handler can release it. A display listener then reports show errors, clicks and
 * views as analytics events under TigerChanceAlert. A failed load only logs the no-fill event and
 * changes nothing in the dialog.
 */
package app.dialog.tiger;

import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.priroto.walkerpal.R;
import com.umeng.analytics.MobclickAgent;

public final class TigerChanceAdListener implements AdLoadListener {
    public final TigerChanceDialog dialog;

    public TigerChanceAdListener(TigerChanceDialog tigerChanceDialog) {
        this.dialog = tigerChanceDialog;
    }

    @Override // ad.pool.AdLoadListener
    public void onFailed(String adPlacement, String message) {
        // Null arguments are rejected through Kotlin's parameter null check, which throws before
        // any event is logged.
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        } else if (message != null) {
            Context context = this.dialog.getContext();
            // Analytics events are skipped when the dialog has no context.
            if (context != null) {
                MobclickAgent.onEvent(context, "TigerChanceAlert", "AdFailed_NoFill");
            }
        } else {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
    }

    @Override // ad.pool.AdLoadListener
    public void onSucceed(ExpressAd expressAd) {
        if (expressAd == null) {
            Intrinsics.checkNotNullParameter(null, "ad");
            throw null;
        }
        ((FrameLayout) this.dialog.findViewById(R.id.adContainer)).removeAllViews();
        // Storing the ad here is what lets the dialog release it when it is dismissed.
        this.dialog.adLoader = expressAd;
        FrameLayout frameLayout = (FrameLayout) this.dialog.findViewById(R.id.adContainer);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "adContainer");
        expressAd.show(frameLayout, new AdDisplayListener() {
            @Override
            public void onAdError(String message) {
                if (message == null) {
                    Intrinsics.checkNotNullParameter(null, "message");
                    throw null;
                }
                Context context = TigerChanceAdListener.this.dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerChanceAlert", "AdFailed_ShowFail");
                }
            }

            @Override
            public void onAdClicked() {
                Context context = TigerChanceAdListener.this.dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerChanceAlert", "AdClicked");
                }
            }

            @Override
            public void onAdShown() {
                // The division line becomes visible only once an ad is actually shown, so a failed
                // show leaves it as the layout set it.
                View view = TigerChanceAdListener.this.dialog.findViewById(R.id.divisionLine);
                Intrinsics.checkExpressionValueIsNotNull(view, "divisionLine");
                view.setVisibility(View.VISIBLE);
                Context context = TigerChanceAdListener.this.dialog.getContext();
                if (context != null) {
                    MobclickAgent.onEvent(context, "TigerChanceAlert", "AdViewed");
                }
            }
        }, this.dialog.getOwnerActivity());
    }
}
