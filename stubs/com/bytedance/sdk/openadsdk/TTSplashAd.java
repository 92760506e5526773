// Stand-in for the Pangle ad SDK's splash ad: a placeholder view that reports itself shown when it
// is attached, a click when tapped, a skip at its close mark, and the end of its time three seconds
// after it showed.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdPlaceholder;

public class TTSplashAd {
    private static final long SHOW_MILLIS = 3000;

    private final View view;
    private AdInteractionListener listener;
    private boolean finished;

    private final Runnable timeOver = () -> finish(false);

    TTSplashAd(Context context) {
        view = AdPlaceholder.create(context, v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        }, v -> finish(true));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, 0);
                }
                AdPlaceholder.MAIN.postDelayed(timeOver, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                AdPlaceholder.MAIN.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    private void finish(boolean skipped) {
        AdPlaceholder.MAIN.removeCallbacks(timeOver);
        if (finished || listener == null) {
            return;
        }
        finished = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
