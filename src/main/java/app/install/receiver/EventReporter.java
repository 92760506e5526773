/*
 * Turns selected ad events into AdEventRequest objects filled with device id, package name and app
 * version, then sends each through AdEventRequest.send with a null callback, so the caller gets no
 * result back.
 */
package app.install.receiver;

import app.install.receiver.DeviceIdUtils;
import app.install.receiver.core.callback.AdCallback;
import app.imageloader.AppInfo;
import app.install.receiver.core.request.AdEventRequest;

import android.content.Context;

public class EventReporter {

    public EventReporter(EventOptions eventOptions) {

    }

    public static final class InstanceHolder {
        /**
         * Shared instance built with null options; the constructor body is empty, so the argument
         * has no effect.
         */
        public static final EventReporter instance = new EventReporter(null);
    }


    /**
     * Any state outside the listed event ids returns without building a request: state 4 sends
     * nothing, while 3001 sends.
     */
    public void report(Context context, String placementId,  int type, String msg, int state,
                       String sessionId, String adsMsg) {
        // only these event ids are reported
        if (state == 3
                || state == 5001
                || state == 5003
                || state == 5005
                || state == 5
                || state == 3001
                || state == 6
                || state == 7
                || state == 8) {
            AdEventRequest eventRequest = new AdEventRequest();
            eventRequest.deviceId = DeviceIdUtils.getDeviceId(context);
            eventRequest.pkgName = context.getPackageName();
            eventRequest.appId = placementId;
            eventRequest.appVersion = AppInfo.getAppVersion(context);
            eventRequest.scene = type;
            eventRequest.msg = msg;
            eventRequest.eventId = state;
            eventRequest.appParam = adsMsg;
            // The field mapping is not one-to-one by name: placementId fills appId, adsMsg fills
            // appParam, and sessionId fills errorMsg.
            eventRequest.errorMsg = sessionId;
            eventRequest.send((AdCallback) null);
        }
    }
}
