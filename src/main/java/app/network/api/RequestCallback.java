package app.network.api;

import h.g0;

import l.d0;

import org.json.JSONObject;

/**
 * Every response that is not code 0 reaches onRequestFailed: response.a() false, an empty body, a
 * non-zero code, or a parse error. The throwable overload does nothing.
 */
abstract public class RequestCallback implements l.d<g0> {

    public RequestCallback(String requestName) {
    }

    public abstract void onData(Object data);

    public void onServerMessage(String msg, int code) {
    }

    public abstract void onRequestFailed();

    @Override
    public void a(l.b<g0> call, Throwable throwable) {
    }

    @Override
    public void a(l.b<g0> call, d0<g0> response) {
        g0 body = response.b;
        String responseString = (body != null) ? body.e() : null;
        if (responseString == null) {
            responseString = "";
        }
        if (response.a() && responseString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                int code = jsonObject.optInt("code", -1);
                // Code 0 with no "data" calls neither onData nor onRequestFailed.
                if (code == 0) {
                    Object data = jsonObject.opt("data");
                    if (data != null) {
                        onData(data);
                    }
                } else {
                    // Runs before onServerMessage, so handlers see the failure first.
                    onRequestFailed();
                    if (jsonObject.opt("msg") != null) {
                        String msg = jsonObject.optString("msg");
                        onServerMessage(msg, code);
                    }
                }
            } catch (Exception e) {
                onRequestFailed();
                e.printStackTrace();
            }
        } else {
            onRequestFailed();
        }
    }
}
