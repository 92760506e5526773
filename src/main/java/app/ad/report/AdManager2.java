/*
 * Reports ad clicks to a remote ad service and keeps the settings the requests use. One instance
 * is shared through getInstance. The app id, device id and secret fields are read when each
 * request is built. reportClick posts work to the handler, signs and sends a form POST, and hands
 * the reply to ReportCallback. LogResponseCallback and ViewFinishTask read and write the same
 * shared fields.
 */
package app.ad.report;

import android.os.Handler;

import app.ad.model.AdCallback;
import app.network.api.ServerRedirect;

import app.util.CommonUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.ArrayList;
import java.util.HashMap;

public class AdManager2 {

    public AdCallback listener;

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    public static volatile AdManager2 instance;

    
    public int retryCount = 1;
    public String appId;
    public String deviceId;
    public String token;
    
    public String clickStatus;
    public String extra;
    public String secret;
    public String appKey;
    /** Configuration.ORIENTATION_PORTRAIT picks the portrait ad layout, any other value the landscape one. */
    public int orientation = 1;
    /** "yes" once the pop-up state was asked for, and once the close button was offered. */
    public String popChecked = "no";
    public String closeStatus = "no";
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first
     * constructs the manager. That thread must have a Looper, or construction throws.
     */
    public Handler handler = new Handler();


    public HashMap<String, String> params = new HashMap<>();

    /**
     * Filled with the raw reply body by LogResponseCallback.
     */
    public String response;

    public AdManager2() {
        new ArrayList<>();
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, so later
     * calls return without synchronizing.
     */
    public static AdManager2 getInstance() {
        if (instance == null) {
            synchronized (AdManager2.class) {
                if (instance == null) {
                    instance = new AdManager2();
                }
            }
        }
        return instance;
    }
    public void refresh() {
        handler.post(new Runnable() {
            public void run() {
                AdCallback listener = AdManager2.this.listener;
            }
        });
    }

    /**
     * 上报广告点击情况
     *
     * @param item       广告信息
     * @param time       上报的时间戳
     */
    public void reportClick(final HashMap<String, Object> item, final long time) {
        // Set before posting, so it is already "yes" when this method returns, before any request
        // is sent.
        clickStatus = "yes";
        handler.post(new Runnable() {
            public void run() {
                AdCallback listener = AdManager2.this.listener;
                // The signature is the MD5 hex of appId, posid, deviceId and secret joined in that
                // order. For example "a1", "p2", "d3" and "s4" sign "a1p2d3s4". A missing posid
                // throws here, outside the try, on the handler's thread.
                String sign = CommonUtils.md5Hex(appId + item.get("posid").toString() + deviceId + secret);
                try {
                    // The item must hold "id" and "posid". When "click_error" is absent, both
                    // click_error fields are sent as "no". The time is sent as its decimal text.
                    Call newCall = new OkHttpClient().newCall(new Request.Builder().url(ServerRedirect.redirect("https://ads.example/Service/Ad/postad")).method("POST", new FormBody.Builder().add("appid", AdManager2.this.appId).add("deviceid", AdManager2.this.deviceId).add("sign", sign).add("adid", item.get("id").toString()).add("posid", item.get("posid").toString()).add("click_error", (item.containsKey("click_error") ? item.get("click_error").toString() : "no")).add("click_error_now", (item.containsKey("click_error") ? item.get("click_error").toString() : "no")).add("time", time + "").build()).build());
                    // Enqueued, so the reply arrives on an OkHttp thread and ReportCallback posts
                    // its follow-up work back to the manager's handler.
                    newCall.enqueue(new ReportCallback(AdManager2.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
