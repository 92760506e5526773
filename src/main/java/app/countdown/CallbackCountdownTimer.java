/*
 * Counts down from a given duration and, on each tick, writes the remaining time into a TextView
 * as the prefix followed by hours:minutes:seconds. When the timer ends, it runs an optional
 * callback.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.text.DecimalFormat;

/**
 * 在 TextView 上显示带前缀的倒计时（时:分:秒），结束时调用回调
 */
public final class CallbackCountdownTimer extends CountDownTimer {
    public final TextView textView;

    public final String prefix;

    /**
     * May be null, in which case onFinish does nothing.
     */
    public final Function0<Unit> onFinishCallback;

    public CallbackCountdownTimer(long millisInFuture, long countDownInterval,
                                  TextView textView, String prefixStr,
                                  final Function0<Unit> onFinishCallback) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;
        this.prefix = prefixStr;
        this.onFinishCallback = onFinishCallback;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DecimalFormat df = new DecimalFormat("00");
        DecimalFormat millisDf = new DecimalFormat("000");

        // Each unit comes from the remaining milliseconds. For 3725500 ms, hours is 1, minutes is
        // 125500/60000 = 2 and seconds is 5500/1000 = 5, shown as 01:02:05.
        long seconds = (millisUntilFinished % 60000) / 1000;
        long minutes = (millisUntilFinished % 3600000) / 60000;
        // Hours are not wrapped, so 100 hours prints as 100.
        long hours = (millisUntilFinished / 3600000);
        String text = prefix
                + df.format(hours)
                + ":"
                + df.format(minutes)
                + ":"
                + df.format(seconds);
        textView.setText(text);
    }

    @Override
    public void onFinish() {
        if (null != onFinishCallback) {
            onFinishCallback.invoke();
        }
    }
}
