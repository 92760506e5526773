/*
 * OkHttp callback that logs a reply body and stores it in the shared manager's response field.
 * Failures are dropped.
 */
package app.ad.report;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class LogResponseCallback implements Callback {
    public final AdManager2 manager;

    @Override
    public void onFailure(Call httpCall, IOException e) {
    }

    public LogResponseCallback(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) {
        try {
            // A body can be read only once, so it is kept in a local and used for both the log and
            // the stored field.
            String string = httpResponse.body().string();
            Log.i("--------", new StringBuilder().append("result:").append(string).toString());
            this.manager.response = string;
        } catch(Throwable th){
            th.printStackTrace();
        }
    }
}
