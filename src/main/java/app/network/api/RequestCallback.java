/*
 * Parses a Retrofit response body as JSON and routes the result to subclass hooks: data from a
 * code-0 reply goes to onData. Every other outcome goes to onRequestFailed, and onServerMessage is
 * added when the reply carries a msg. Subclasses supply onData and onRequestFailed, while
 * onServerMessage is optional.
 */
package app.network.api;

import okhttp3.ResponseBody;

import retrofit2.Response;

import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import java.io.IOException;

/**
 * Every response that is not code 0 reaches onRequestFailed: response.isSuccessful() false, an empty body, a
 * non-zero code, or a parse error. The throwable overload does nothing.
 */
abstract public class RequestCallback implements Callback<ResponseBody> {

    public RequestCallback(String requestName) {
    }

    public abstract void onData(Object data);

    public void onServerMessage(String msg, int code) {
    }

    public abstract void onRequestFailed();

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        String responseString;
        try {
            // The body can be read only once. A missing body or a read error becomes the empty
            // string and so takes the failure branch.
            responseString = (body != null) ? body.string() : null;
        } catch (IOException ioException) {
            responseString = null;
        }
        if (responseString == null) {
            responseString = "";
        }
        if (response.isSuccessful() && responseString.length() > 0) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                int code = jsonObject.optInt("code", -1);
                // A missing code reads as -1 and fails. A code of 0 without a data field calls
                // neither onData nor onRequestFailed.
                if (code == 0) {
                    Object data = jsonObject.opt("data");
                    if (data != null) {
                        onData(data);
                    }
                } else {
                    // onRequestFailed runs before onServerMessage. If either one throws, the catch
                    // below calls onRequestFailed a second time.
                    onRequestFailed();
                    if (jsonObject.opt("msg") != null) {
                        String msg = jsonObject.optString("msg");
                        onServerMessage(msg, code);
                    }
                }
            } catch (Exception e) {
                // Also reached when onData throws, so a subclass can see onData start and then
                // onRequestFailed.
                onRequestFailed();
                e.printStackTrace();
            }
        } else {
            onRequestFailed();
        }
    }
}
