package app.install.receiver.config.imageloader.web;

import android.webkit.WebViewClient;

/**
 * The interstitial page's client; the interstitial overrides its page and link handling.
 */
public class InsWebViewClient extends WebViewClient {
}
