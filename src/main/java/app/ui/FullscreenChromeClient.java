/*
 * Chrome client for a web view tied to a FullscreenVideoLayout. Page JavaScript alerts are shown
 * as long toasts on the layout's context instead of dialogs. Progress and title updates are simply
 * passed on to the base class.
 */
package app.ui;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.callarex.ad.FullscreenVideoLayout;

public class FullscreenChromeClient extends WebChromeClient {

    public final FullscreenVideoLayout layout;

    public FullscreenChromeClient(FullscreenVideoLayout fullscreenVideoLayout) {
        super();
        layout = fullscreenVideoLayout;
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(layout.context, message, Toast.LENGTH_LONG).show();
        // Returning true means this client handles the alert, so the result must be confirmed here
        // or the page script stays blocked on it.
        result.confirm();
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
