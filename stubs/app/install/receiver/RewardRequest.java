// Stand-in for the offer SDK server's reward for a finished app-wall task: like the ad SDK
// stand-ins, which reward every reward video shown, it grants every request at once.
package app.install.receiver;

import android.content.Context;
import android.util.Log;

import app.install.receiver.core.AdCallback;

public class RewardRequest {
    private final String taskId;
    private final String packageName;

    public RewardRequest(Context context, String taskId, String placementId, String adId, String packageName,
                         int count, int rewardType) {
        this.taskId = taskId;
        this.packageName = packageName;
    }

    public void submit(AdCallback.ReportCallback callback) {
        Log.i("RewardRequest", "reward task " + taskId + " of " + packageName);
        callback.onReport(new RewardResult(1, 1));
    }
}
