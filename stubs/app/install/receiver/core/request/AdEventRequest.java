// Stand-in for the offer SDK's ad event upload: the SDK's event server can't be had, so each
// event is written to the log and the callback (if any) hears nothing.
package app.install.receiver.core.request;

import android.util.Log;

import app.install.receiver.core.callback.AdCallback;

public class AdEventRequest {
    public String deviceId;
    public String pkgName;
    public String appId;
    public String appVersion;
    public int scene;
    public String msg;
    public int eventId;
    public String appParam;
    public String errorMsg;

    public void send(AdCallback callback) {
        Log.i("AdEventRequest", "event " + eventId + " app=" + appId + " scene=" + scene + " msg=" + msg);
    }
}
