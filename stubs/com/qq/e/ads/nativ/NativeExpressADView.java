// Stand-in for the Tencent GDT ad SDK's native express ad view: a placeholder that renders at
// once, reports its exposure when it is shown, a click when tapped and a close at its close mark.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdPlaceholder;

public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        addView(AdPlaceholder.create(context, v -> listener.onADClicked(this), v -> listener.onADClosed(this)),
                new LayoutParams(size.width > 0 ? (int) (size.width * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                        size.height > 0 ? (int) (size.height * density) : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        AdPlaceholder.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }

    public AdData getBoundData() {
        return () -> -1;
    }
}
