package com.callarex.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priroto.songmoney.R;

import java.util.HashMap;

import app.ui.CloseClickListener;

/**
 * Shows the ad's page (the "weburl" of the ad data in extra "info") with a close button on top.
 */
public class AdListActivity extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<?, ?> info = (HashMap<?, ?>) getIntent().getSerializableExtra("info");
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(this);
        close.setImageResource(R.drawable.video_close);
        close.setOnClickListener(new CloseClickListener(this));
        int size = Math.round(30 * getResources().getDisplayMetrics().density);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (info != null && info.get("weburl") != null) {
            webView.loadUrl(info.get("weburl").toString());
        }
    }
}
