/*
 * Reports that an ad view finished. It signs and sends a form POST and discards the reply.
 */
package app.ad.report;

import app.ad.model.AdCallback;

import app.network.api.ServerRedirect;
import app.util.CommonUtils;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.HashMap;

public class ViewFinishTask implements Runnable {

    public final AdManager2 manager;
    /**
     * Must hold "posid" and "id". A missing "posid" throws before the try.
     */
    public final HashMap params;

    public ViewFinishTask(AdManager2 manager, HashMap params) {
        this.manager = manager;
        this.params = params;
    }

    public void run() {
        AdCallback listener = this.manager.listener;
        // Same signature scheme as a click report: MD5 hex of appId, posid, deviceId and secret
        // concatenated.
        String md5Hex = CommonUtils.md5Hex(this.manager.appId + this.params.get("posid").toString() + this.manager.deviceId + this.manager.secret);
        try {
            // Sends the ids and the signature only, with no time field, unlike a click report.
            Call newCall = new OkHttpClient().newCall(new Request.Builder().url(ServerRedirect.redirect("https://ads.example/Service/Ad/viewfinishad")).method("POST", new FormBody.Builder().add("appid", this.manager.appId).add("deviceid", this.manager.deviceId).add("sign", md5Hex).add("adid", this.params.get("id").toString()).add("posid", this.params.get("posid").toString()).build()).build());
            newCall.enqueue(new NoopCallback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
