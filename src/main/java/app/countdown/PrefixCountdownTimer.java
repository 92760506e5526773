/*
 * Counts down from a given duration and, on each tick, writes the remaining time into a TextView
 * as the prefix followed by hours:minutes:seconds:milliseconds. Finishing does nothing further.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 在 TextView 上显示带前缀的倒计时（时:分:秒:毫秒）
 */
public final class PrefixCountdownTimer extends CountDownTimer {
    public final TextView textView;

    public final String prefix;

    public PrefixCountdownTimer(long millisInFuture, long countDownInterval,
                                TextView textView, String prefixStr) {
        super(millisInFuture, countDownInterval);

        this.textView = textView;
        this.prefix = prefixStr;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        DecimalFormat df = new DecimalFormat("00");
        DecimalFormat millisDf = new DecimalFormat("000");

        // Milliseconds are the remainder below one second, padded to three digits, so 3725500 ms
        // shows as 01:02:05:500.
        long millis = millisUntilFinished % 1000;
        long seconds = (millisUntilFinished % 60000) / 1000;
        long minutes = (millisUntilFinished % 3600000) / 60000;
        long hours = (millisUntilFinished / 3600000);
        String text = prefix
                + df.format(hours)
                + ":"
                + df.format(minutes)
                + ":"
                + df.format(seconds)
                + ":"
                + millisDf.format(millis);
        textView.setText(text);
    }

    /**
     * Left empty, so the text keeps the last value written by onTick.
     */
    @Override
    public void onFinish() {
    }
}
