/*
 * Decides where each link from the web view goes, and returns true on every path, so the web view
 * never loads a link itself. Links with the weixin or alipay schemes open as view intents. A
 * taobao link opens in that app only when FullscreenVideoLayout.checkAppInstalled reports it
 * installed; otherwise it falls through to the later checks. Links ending in .apk, http and https
 * links, and everything else are passed to layout.openUrl.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callarex.ad.FullscreenVideoLayout;

public class FullscreenWebViewClient extends WebViewClient {

    public final FullscreenVideoLayout layout;

    public FullscreenWebViewClient(FullscreenVideoLayout fullscreenVideoLayout) {
        super();
        layout = fullscreenVideoLayout;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // the default implementation cancels the load
        super.onReceivedSslError(webView, handler, error);
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        if (url.startsWith("weixin://")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // When no app handles the link, the exception is swallowed and the link is still
            // reported as handled.
            try {
                layout.context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app handles this scheme on the device
            }
            return true;
        }

        // The "alipay" prefix also matches "alipays:", so both checks route the same links here.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                layout.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                // On any failure to start the intent, a dialog is shown whose positive button
                // opens the given web address in a view intent.
                new AlertDialog.Builder(layout.context)
                        .setMessage("\u672a\u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5\u3002")
                        .setPositiveButton("\u7acb\u5373\u5b89\u88c5", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                layout.context.startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("\u53d6\u6d88", null).show();
            }
            return true;
        }

        if (url.startsWith("taobao://")) {

            if (FullscreenVideoLayout.checkAppInstalled(layout, layout.context, "com.taobao.taobao")) {
                Intent taobaoIntent = new Intent();
                taobaoIntent.setAction(Intent.ACTION_VIEW);
                taobaoIntent.setData(Uri.parse(url));
                layout.context.startActivity(taobaoIntent);
                return true;
            }
        }

        // Tested before the scheme checks, but http links ending in .apk reach the same openUrl
        // call either way.
        if (url.endsWith(".apk")) {
            layout.openUrl(url);
            return true;
        }

        if (url.startsWith("https") || url.startsWith("http")) {
            if (url.startsWith("https") || url.startsWith("http")) {

                layout.openUrl(url);
                return true;
            } else {

                view.loadUrl(url);
                return true;
            }
        }

        layout.openUrl(url);
        return true;
    }
}
