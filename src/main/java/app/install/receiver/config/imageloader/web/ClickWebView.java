package app.install.receiver.config.imageloader.web;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that remembers where it was last touched, in its own pixels.
 */
public class ClickWebView extends WebView {
    private final int[] clickLocation = new int[2];

    public ClickWebView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickLocation[0] = Math.round(event.getX());
            clickLocation[1] = Math.round(event.getY());
        }
        return super.onTouchEvent(event);
    }

    public int[] getClickLocation() {
        return clickLocation.clone();
    }
}
