/*
 * Handles the reply to a click report. It parses the JSON body, and on an error result or a fee of
 * "yes" posts a task to the manager's handler. It then posts a ReportDoneTask.
 */
package app.ad.report;

import app.ad.model.AdCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportCallback implements Callback {
    public final AdManager2 manager;

    /**
     * Posted only when the reply reports a fee of "yes".
     */
    class RewardTask implements Runnable {

        public void run() {
            AdCallback listener = ReportCallback.this.manager.listener;
        }
    }

    @Override
    public void onFailure(Call httpCall, IOException e) {
    }

    public ReportCallback(AdManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void onResponse(Call httpCall, Response httpResponse) throws IOException {
        // Read outside the try, so an IOException here goes to OkHttp and neither task below is
        // posted.
        String body = httpResponse.body().string();
        final String error;
        try {
            JSONObject json = new JSONObject(body);
            // A reply without "result", or, on the non-error path, without "fee", throws
            // JSONException. That is caught below, so ReportDoneTask is still posted.
            if (json.getString("result").equals("error")) {
                error = json.getString("error");
                this.manager.handler.post(new Runnable() {
                    public void run() {
                        AdCallback listener = ReportCallback.this.manager.listener;
                        new StringBuilder().append("点击error：").append(error).toString();
                    }
                });
            } else if (json.getString("fee").equals("yes")) {
                JSONObject reward = json.getJSONObject("reward");
                // Each reward value is copied as a string keyed by its JSON name.
                HashMap rewards = new HashMap();
                Iterator<String> keys = reward.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    rewards.put(key, reward.getString(key));
                }
                this.manager.handler.post(new RewardTask());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after any parse outcome, so the done task follows the error or reward task on the
        // same handler.
        this.manager.handler.post(new ReportDoneTask());
    }
}
