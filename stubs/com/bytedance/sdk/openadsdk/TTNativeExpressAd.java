// Stand-in for the Pangle ad SDK's express ad: a placeholder view that renders at once, reports
// itself shown when it is attached, a click when tapped, and a "not interested" choice at its close
// mark. As an interstitial it is shown over the activity and reports its dismissal.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdPlaceholder;

public class TTNativeExpressAd {
    private final AdSlot slot;
    private final View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.slot = slot;
        this.view = AdPlaceholder.create(context, v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        }, v -> {
            if (dislikeCallback != null) {
                dislikeCallback.onSelected(0, "不感兴趣");
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /** Reports the accepted size in dp; with no accepted height, the placeholder's 120 dp. */
    public void render() {
        AdPlaceholder.MAIN.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight > 0 ? slot.expressHeight : 120f);
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        AdPlaceholder.showFullScreen(activity, v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        }, () -> {
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The listener of an express ad shown as an interstitial. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
