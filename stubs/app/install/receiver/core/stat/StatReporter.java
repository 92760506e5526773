// Stand-in for the offer SDK's statistics upload: the SDK's stat server can't be had, so each
// report is written to the log instead of being sent.
package app.install.receiver.core.stat;

import android.util.Log;

public class StatReporter {
    private static final StatReporter instance = new StatReporter();

    public static StatReporter getInstance() {
        return instance;
    }

    public void report(int type, int version, String requestId, String adId, int adType, String placementId,
                       int sceneId, int dailyLimit, int weeklyLimit, int monthlyLimit, int position, String taskId,
                       String title, String description, int platform, String iconUrl, String clickUrl,
                       String message, int errorCode, double reward, String packageName, int adSource,
                       int category, int subCategory, String extra) {
        Log.i("StatReporter", "stat " + type + " ad=" + adId + " placement=" + placementId + " task=" + taskId
                + " package=" + packageName + " error=" + errorCode + " reward=" + reward);
    }
}
