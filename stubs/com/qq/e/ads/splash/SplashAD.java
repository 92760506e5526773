// Stand-in for the Tencent GDT ad SDK's splash ad: fetchAndShowIn() fills the container with a
// placeholder on the main looper, reports it loaded, presented and exposed, ticks down three
// seconds, and reports it dismissed at the end or when its close mark is pressed. Nothing is
// fetched.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdPlaceholder;

public class SplashAD {
    private static final long SHOW_MILLIS = 3000;

    private final SplashADListener listener;
    private long millisLeft = SHOW_MILLIS;
    private boolean dismissed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (millisLeft <= 0) {
                dismiss();
                return;
            }
            listener.onADTick(millisLeft);
            millisLeft -= 1000;
            AdPlaceholder.MAIN.postDelayed(this, 1000);
        }
    };

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        AdPlaceholder.MAIN.post(() -> {
            // The ad may be shown for half an hour after loading.
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            container.addView(AdPlaceholder.create(container.getContext(), v -> listener.onADClicked(), v -> dismiss()),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            tick.run();
        });
    }

    private void dismiss() {
        AdPlaceholder.MAIN.removeCallbacks(tick);
        if (!dismissed) {
            dismissed = true;
            listener.onADDismissed();
        }
    }
}
