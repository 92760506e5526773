/*
 * Shows a centered custom toast whose view is a white-text TextView with a drawable background.
 * run must be called on a thread with a Looper, normally the main thread. Nothing is shown when
 * the text is empty, the context is null or the context is an Activity that is finishing.
 */
package app.imageloader;

import com.priroto.songmoney.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastTask implements Runnable {
    public final CharSequence text;
    public final Context context;
    public final int duration;

    public ToastTask(CharSequence text, Context context, int duration) {
        this.text = text;
        this.context = context;
        this.duration = duration;
    }

    public void run() {
        if (!TextUtils.isEmpty(text) && context != null) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }
            TextView textView = new TextView(context);
            textView.setTextSize(15);
            // The padding is 26 on the left and right and 16 on the top and bottom, each passed
            // through AppInfo.dpToPx for this context.
            textView.setPadding(AppInfo.dpToPx(context, 26), AppInfo.dpToPx(context, 16),
                    AppInfo.dpToPx(context, 26), AppInfo.dpToPx(context, 16));
            textView.setBackgroundResource(R.drawable.win_sdk_toast_bg);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setText(text);

            Toast mToast = new Toast(context);
            mToast.setView(textView);
            // The duration is passed through unchanged, and Toast expects LENGTH_SHORT or
            // LENGTH_LONG.
            mToast.setDuration(duration);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }
}
