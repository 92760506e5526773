/*
 * Receives the result of the express ad load for the tiger machine fragment and shows a filled ad
 * in its ad container. A failed load hides the outer container and logs a no-fill event. A
 * successful load is rendered only while the fragment's activity is alive and the ad container
 * view is found. Display callbacks record show errors, clicks and views under TigerAd, and each
 * event is skipped when the fragment has no activity.
 */
package app.tiger;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import ad.pool.AdDisplayListener;
import ad.pool.AdLoadListener;
import ad.pool.ExpressAd;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import app.common.DebugFlags;

import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;
import com.umeng.analytics.MobclickAgent;

public final class TigerAdListener implements AdLoadListener {
    public final TigerMachineFragment fragment;

    @Override // ad.pool.AdLoadListener
    public void onFailed(String adPlacement, String message) {
        // Null arguments are rejected through Kotlin's parameter null check, which throws.
        if (adPlacement == null) {
            Intrinsics.checkNotNullParameter(null, "adPlacement");
            throw null;
        } else if (message != null) {
            FrameLayout frameLayout = (FrameLayout) this.fragment.findViewCached(R.id.container);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "container");
            // A failed load collapses the container instead of leaving an empty
            // slot.
            frameLayout.setVisibility(View.GONE);
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                MobclickAgent.onEvent(activity, "TigerAd", "AdFailed_NoFill");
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
        } else if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && ((FrameLayout) this.fragment.findViewCached(R.id.adContainer)) != null) {
            ((FrameLayout) this.fragment.findViewCached(R.id.adContainer)).removeAllViews();
            FrameLayout frameLayout = (FrameLayout) this.fragment.findViewCached(R.id.adContainer);
            Intrinsics.checkExpressionValueIsNotNull(frameLayout, "adContainer");
            expressAd.show(frameLayout, new AdDisplayListener() {
                @Override
                public void onAdError(String message) {
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "message");
                        throw null;
                    }
                    if (DebugFlags.enabled) {
                        Log.i("TigerAd", "onAdClicked");
                    }
                    // The activity is read again at callback time, because the fragment may have
                    // lost it since the load.
                    Activity activity = TigerAdListener.this.fragment.getActivity();
                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "TigerAd", "AdFailed_ShowFail");
                    }
                }

                @Override
                public void onAdClicked() {
                    if (DebugFlags.enabled) {
                        Log.i("TigerAd", "onAdClicked");
                    }
                    Activity activity = TigerAdListener.this.fragment.getActivity();
                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "TigerAd", "AdClicked");
                    }
                }

                @Override
                public void onAdShown() {
                    if (DebugFlags.enabled) {
                        Log.i("TigerAd", "onAdViewed");
                    }
                    Activity activity = TigerAdListener.this.fragment.getActivity();
                    if (activity != null) {
                        MobclickAgent.onEvent(activity, "TigerAd", "AdViewed");
                    }
                }
            }, this.fragment.getActivity());
        }
    }

    /**
     * Keeps the fragment whose views and activity every callback reads.
     */
    public TigerAdListener(TigerMachineFragment tigerMachineFragment) {
        this.fragment = tigerMachineFragment;
    }
}
