/*
 * Applies a JSON array of coin tasks to the music game fragment's floating coin views. Each task
 * picks a view by its position field: an open task with coins shows the view with the amount and
 * tags it with the task's fields, while any other task hides and clears it. After all tasks,
 * bubble animations start if at least one task was shown and are cancelled otherwise. Non-array
 * data changes nothing.
 */
package app.music.game;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import app.common.DebugFlags;
import app.network.api.LoggingRequestCallback;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONException;

public final class TaskListCallback extends LoggingRequestCallback {
    public final MusicGameFragment game;

    public TaskListCallback(MusicGameFragment game, String tag) {
        super(tag);
        this.game = game;
    }

    @Override
    public void onData(Object data) {
        try {
            if (data == null) {
                Intrinsics.checkNotNullParameter(null, "data");
                throw null;
            }
            JSONArray jsonData = data instanceof JSONArray ? (JSONArray) data : null;
            if (jsonData != null) {
                // coinTasks is emptied first; this method adds no entries to it.
                game.coinTasks.clear();
                boolean findTaskEnabled = false;
                int i = 0;
                for (int value = jsonData.length(); i < value; i++) {
                    int taskId = jsonData.getJSONObject(i).optInt("task_id");
                    int taskType = jsonData.getJSONObject(i).optInt("task_type");
                    int coins = jsonData.getJSONObject(i).optInt("coins");
                    int position = jsonData.getJSONObject(i).optInt("position");
                    int status = jsonData.getJSONObject(i).optInt("status");
                    int is_double = jsonData.getJSONObject(i).optInt("is_double");
                    // A task is shown only when status is 0 and coins is positive, e.g. status 0
                    // with coins 50 shows 50, while status 1 or coins 0 hides the view.
                    if (status == 0 && coins > 0) {
                        // A position with no view is skipped by the null checks; when two tasks
                        // share a position, the later one sets that view's state.
                        TextView currentCoinView = game.coinViews.get(position);
                        if (currentCoinView != null) {
                            // The tag keeps the task's fields on the view and is set to null for
                            // hidden tasks, so no earlier task stays attached.
                            currentCoinView.setTag(new MusicGameFragment.RandomCoins(taskId, taskType, coins, position, status, is_double));
                        }
                        TextView visibilityCoinView = game.coinViews.get(position);
                        if (visibilityCoinView != null) {
                            visibilityCoinView.setVisibility(View.VISIBLE);
                        }
                        TextView textCoinView = game.coinViews.get(position);
                        if (textCoinView != null) {
                            textCoinView.setText(String.valueOf(coins));
                        }
                        findTaskEnabled = true;
                    } else {
                        TextView currentCoinView = game.coinViews.get(position);
                        if (currentCoinView != null) {
                            currentCoinView.setTag(null);
                        }
                        TextView visibilityCoinView = game.coinViews.get(position);
                        if (visibilityCoinView != null) {
                            visibilityCoinView.setVisibility(View.INVISIBLE);
                        }
                        TextView textCoinView = game.coinViews.get(position);
                        if (textCoinView != null) {
                            textCoinView.setText((CharSequence) null);
                        }
                    }
                    StringBuilder logMessage = new StringBuilder();
                    logMessage.append("randomCoinsMap: ");
                    logMessage.append(game.coinTasks.get(Integer.valueOf(i)));
                    String message = logMessage.toString();
                    if (message == null) {
                        Intrinsics.checkNotNullParameter(null, "message");
                        throw null;
                    }
                    if (DebugFlags.enabled) {
                        Log.d("DebugLog", message);
                    }
                }
                // An empty array leaves findTaskEnabled false, so the animations are cancelled.
                if (findTaskEnabled) {
                    game.startBubbleAnimations();
                } else {
                    game.cancelBubbleAnimations();
                }
            }
        } catch (JSONException ex) {
            throw rethrow(ex);
        }
    }

    // rethrows the checked exception unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
