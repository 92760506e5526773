package com.pw.view;

import app.install.receiver.ads.AdManager;
import app.install.receiver.ads.AdRequestParams;
import app.install.receiver.ads.AdTemplate;
import app.install.receiver.config.ConfigHub;
import app.install.receiver.config.RemoteConfig;
import app.imageloader.AppInfo;
import app.imageloader.net.download.DownloadManager2;
import app.install.receiver.config.imageloader.web.ClickWebView;
import app.install.receiver.config.imageloader.web.InsWebViewClient;
import app.install.receiver.launch.AppOpener;
import app.player.icons.VideoIcon;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 插屏广告页面，使用 WebView 展示广告模板
 */
public class InterstitialActivity extends Activity {
    /**
     * Intent extra keys; onCreate reads TEMPLATE and SOURCE, and init reads DATA as the serialized
     * ad data.
     */
    public static final String DATA = "ins_data";
    public static final String TEMPLATE = "ins_temp";
    public static final String SOURCE = "ins_source";
    public static final String HTML = "ins_html";
    public static final String URL = "ins_url";
    public static final String BLANK = "about:blank";

    public RelativeLayout mRelativeLayout;
    /**
     * Set in onCreate to the application context, not the activity, and used for building views
     * and for the ad manager calls.
     */
    public Context mContext;
    public ClickWebView mWebView;
    public AdRequestParams mInsBean;
    public AdTemplate mTemplate;
    public int mAdSource;

    private void handlerPageEvent(int type, String openOrDown, boolean needTimeout) {
        try {
            String imgUrl = mInsBean.imageUrl;
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = "http://adx-api.adserver.example/static/adtemp/img/interstitial_bg.png";
            }
            RemoteConfig config = ConfigHub.config.remote.get();
            String device;
            // The device string is landscape only when getScreenSize with 1 returns more than with
            // 2; equal values give portrait.
            if (AppInfo.getScreenSize(this, 1) > AppInfo.getScreenSize(this, 2)) {
                device = "landscape";
            } else {
                device = "portrait";
            }
            // A template clickType of 0 is sent as 1.
            int clickType = mTemplate.clickType != 0 ? mTemplate.clickType : 1;

            // 不需要超时时改掉 timeout 字段名，页面不再读取它
            String timeoutKey = "timeout";
            if (!needTimeout) {
                // Only the field name changes; the ad's own text is left as it is.
                timeoutKey = "timeouts";
            }

            // Text fields go through escapeJs so a quote in, say, the description cannot end the
            // JS string early; openOrDown and numbers are inserted as they are. With needTimeout
            // false and timeoutSeconds 5 the object carries ",timeouts:5,".
            String url = "javascript:getTmpInfo({icon:'" + escapeJs(mInsBean.icon) + "',imgUrl:'" + escapeJs(imgUrl) + "',device:'" + device +
                    "',appName:'" + escapeJs(mInsBean.appName) + "',title:'" + escapeJs(mInsBean.appName) + "',desc:'" + escapeJs(mInsBean.desc) + "',clickType:" + clickType +
                    ",type:" + type + "," + timeoutKey + ":" + config.timeoutSeconds + ",link:'" + openOrDown + "',pkgName:'" + escapeJs(mInsBean.pkgName) + "'})";
            // mWebView is null after clearWebview, so late callbacks send nothing.
            if(mWebView != null){
                mWebView.loadUrl(url);
            }
        } catch (Throwable e) {
        }
    }

    // 转义放入 JS 单引号字符串中的内容
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Each backslash is doubled before quotes and line breaks get their escapes, so the added
        // backslashes are not doubled again: it's becomes it\'s. The two Unicode line and
        // paragraph separators are escaped too, since they also break a JS string literal.
        return value.replace("%", "%25").replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r")
                .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    private void initCloseView() {
        try {
            if (!mTemplate.showClose) {
                return;
            }
            ImageView image = new ImageView(mContext);
            image.setImageDrawable(VideoIcon.video_close.getDrawable(mContext));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppInfo.dpToPx(
                mContext, 30.0F), AppInfo.dpToPx(mContext, 30.0F));
            // Pinned to the top-right corner with 8dp margins, above the WebView that was added
            // first.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0, AppInfo.dpToPx(mContext, 8.0F), AppInfo.dpToPx(mContext, 8.0F),
                0);
            mRelativeLayout.addView(image, params);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClose();
                }
            });
        } catch (Throwable e) {
        }
    }

    private void initFullScreen() {
        if (mTemplate.fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void initOrientation() {
        // On API 26 exactly the requested orientation is left alone; on other versions an
        // orientation value other than 0 or 1 also leaves it alone.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {  //Android 8.0 上不设置屏幕方向
            return;
        }
        int orientation = mTemplate.orientation;
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initTitle() {
        // requestWindowFeature must run before setContentView, which is why onCreate calls this
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void loadHtml() {
        AdTemplate template = mTemplate;
        WebView webView = mWebView;
        String html = template.html;
        // Inline HTML takes precedence over the template URL; if both are empty nothing is loaded.
        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {
            String url = template.url;
            if (!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * The ad manager is told about the close before the activity finishes.
     */
    private void onClose() {
        AdManager.InsManager.manager.handleClose(mContext, mInsBean);
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the ad manager is told afterwards.
        super.onBackPressed();
        AdManager.InsManager.manager.handleBack(mInsBean);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only for changes the activity handles itself; it resends the same state
        // onPageFinished would, but without the timeout field and without the empty package check.
        super.onConfigurationChanged(newConfig);
        boolean installed = AppInfo.isInstalled(mContext, mInsBean.pkgName);
        if (installed) {
            String url;
            int index;
            boolean canOpen = AppOpener.helper.canOpen(mInsBean.pkgName);
            if (canOpen) {
                url = "video://open";
                index = 2;
            } else {
                url = "video://download";
                index = 3;
            }
            handlerPageEvent(index, url, false);
        } else {
            int status = DownloadManager2.getInstance().getStatus(mInsBean.pkgName);
            if (status == 1) { //下载完成
                handlerPageEvent(1, "video://install", false);
            } else {
                String url;
                int index;
                index = 0;
                url = "video://download";
                handlerPageEvent(index, url, false);
            }
        }
    }

    public void clearWebview() {
        try {
            if (mWebView != null) {
                // The WebView is detached from the layout before being cleared and destroyed, and
                // the field is nulled so later calls to handlerPageEvent skip it.
                mRelativeLayout.removeView(mWebView);
                mWebView.clearHistory();
                mWebView.clearCache(true);
                mWebView.loadUrl(BLANK);
                mWebView.clearView();
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Failures are swallowed; if the WebView was never created, onCreate sees mWebView as null and
     * finishes.
     */
    public void init(Context context) {
        try {
            mInsBean = (AdRequestParams) getIntent().getSerializableExtra(DATA);

            mWebView = new ClickWebView(context);
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            mWebView.setWebViewClient(new InsWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String pageUrl) {
                    super.onPageFinished(view, pageUrl);
                    boolean installed = AppInfo.isInstalled(mContext, mInsBean.pkgName);

                    if (installed) {
                        String url;
                        int index;
                        boolean canOpen = AppOpener.helper.canOpen(mInsBean.pkgName);
                        if (canOpen) {
                            url = "video://open";
                            index = 2;
                            handlerPageEvent(index, url, true);
                        } else {
                            url = "video://download";
                            index = 3;
                            handlerPageEvent(index, url, true);
                        }
                    } else {
                        int status = DownloadManager2.getInstance().getStatus(mInsBean.pkgName);
                        if (status == 1) { //下载完成
                            handlerPageEvent(1, "video://install", true);
                        } else {
                            String url;
                            int index;
                            if (TextUtils.isEmpty(mInsBean.pkgName)) {
                                handlerPageEvent(2, "video://open", true);
                            } else {
                                // A page finishing in a WebView other than the current one, such
                                // as after clearWebview, sends no download state.
                                if (view != mWebView) {
                                    return;
                                }
                                index = 0;
                                url = "video://download";
                                handlerPageEvent(index, url, true);
                            }
                        }
                    }
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                    String url) {
                    try {
                        if (url.startsWith("video://close")) {
                            onClose();
                            return true;
                        } else if (url.startsWith("video://download")) {
                            AdManager.InsManager.manager.handleClick(mContext, mInsBean, mAdSource, mWebView.getClickLocation(),
                                    mInsMngListener);
                            return true;
                        } else if (url.startsWith("video://install")) {
                            AdManager.InsManager.manager.handleClick(mContext, mInsBean, mAdSource, mWebView.getClickLocation(),
                                mInsMngListener);
                            return true;
                        } else if (url.startsWith("video://open")) {
                            AdManager.InsManager.manager.handleClick(mContext, mInsBean, mAdSource, mWebView.getClickLocation(),
                                    mInsMngListener);
                            return true;
                        }
                    } catch (Throwable e) {
                    }
                    // Other URLs, and any URL whose handling threw, go to the base client.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            mRelativeLayout.addView(mWebView, params);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Template and source must be read before the init steps below, which read mTemplate; a
        // missing SOURCE extra gives 0.
        mTemplate = (AdTemplate) getIntent().getSerializableExtra(TEMPLATE);
        mAdSource = getIntent().getIntExtra(SOURCE, 0);

        // These window changes come before super.onCreate and setContentView.
        initTitle();
        initFullScreen();
        initOrientation();

        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();

        mRelativeLayout = new RelativeLayout(mContext, null);
        // ARGB colour with alpha 0x99, so the app behind stays partly visible around the ad.
        mRelativeLayout.setBackgroundColor(Color.parseColor("#99000000"));
        setContentView(mRelativeLayout);

        init(mContext);
        if (mWebView == null) {
            finish();
            return;
        }
        loadHtml();

        // The close button is added after the WebView, so it is drawn on top of it.
        initCloseView();
    }

    /**
     * Created with the activity and passed to every handleClick; it moves the page to install once
     * the download finishes and to open once the app is installed, both without the timeout field.
     */
    public AdManager.InsMngListener mInsMngListener = new AdManager.InsMngListener() {
        @Override
        public void onLandPageClose() {

        }

        @Override
        public void onDownloadFinished() {
            handlerPageEvent(1, "video://install", false);
        }

        @Override
        public void onInstalled() {
            handlerPageEvent(2, "video://open", false);
        }
    };

    @Override
    public void onDestroy() {
        // The WebView is released only after the base class has done its own teardown.
        super.onDestroy();
        clearWebview();
    }
}
