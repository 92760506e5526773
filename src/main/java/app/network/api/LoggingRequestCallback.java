package app.network.api;

import android.util.Log;

import app.common.DebugFlags;

import h.g0;

import l.d0;

import org.json.JSONObject;

/**
 * Logs each outcome only when DebugFlags.isDebug is set. Subclasses hear only about parsed bodies,
 * never about the throwable overload.
 */
abstract public class LoggingRequestCallback implements l.d<g0> {

    public final String requestName;

    public LoggingRequestCallback(String requestName) {
        this.requestName = requestName;
    }

    public abstract void onData(Object data);

    public void onServerMessage(String msg, int code) {
    }

    @Override
    public void a(l.b<g0> call, Throwable throwable) {
        String message = requestName + " error code: " + throwable.getMessage();
        if (DebugFlags.isDebug) {
            Log.d("DebugLog", message);
        }
    }

    @Override
    public void a(l.b<g0> call, d0<g0> response) {
        g0 body = response.b;
        // A missing body text becomes "", so the length check below skips parsing.
        String responseString = (body != null) ? body.e() : null;
        if (responseString == null) {
            responseString = "";
        }
        String message = requestName + " response.code() : "
                + response.a.c + " \n response.message() : " + response.a.d
                + " \n response.body()?.string() : " + responseString;

        if (DebugFlags.isDebug) {
            Log.d("DebugLog", message);
        }

        if (response.a() && responseString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // An absent "code" reads as -1 and takes the msg branch.
                int code = jsonObject.optInt("code", -1);
                if (code == 0) {
                    Object data = jsonObject.opt("data");
                    // A JSON null "data" arrives as JSONObject.NULL, not null, so onData still
                    // gets it. A missing key does not.
                    if (data != null) {
                        onData(data);
                    }
                } else if (jsonObject.opt("msg") != null) {
                    String msg = jsonObject.optString("msg");
                    onServerMessage(msg, code);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
