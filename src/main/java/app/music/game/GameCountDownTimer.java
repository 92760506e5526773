/*
 * Drives the card-collect game's answer countdown: each tick shows the seconds left and moves a
 * circular progress bar, and finishing stops the music, plays a timeout sound and offers a
 * ResurgenceAlert. Closing the alert finishes the activity; the resurgence choice shows a reward
 * ad whose callback is ShowCorrectAnswerAction, which marks one option.
 */
package app.music.game;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.alert.ResurgenceAlert;
import app.audio.SoundAsset;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.priroto.walkerpal.R;
import com.priroto.walkerpal.modules.music.CardCollectGameActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class GameCountDownTimer extends CountDownTimer {
    public final CardCollectGameActivity activity;

    public GameCountDownTimer(CardCollectGameActivity activity, long millis, long interval) {
        super(millis, interval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millis) {
        // Adds one after integer division, e.g. 14500 ms left shows 15 and 15000 ms shows 16.
        int time = (int) (millis / 1000) + 1;
        TextView timeLeftView = (TextView) this.activity.findCachedView(R.id.timeLeft);
        Intrinsics.checkExpressionValueIsNotNull(timeLeftView, "timeLeft");
        timeLeftView.setText(String.valueOf(time));
        CircleProgressBar progressBar = (CircleProgressBar) this.activity.findCachedView(R.id.timeProgressView);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "timeProgressView");
        int totalSeconds = this.activity.timeoutSecs;
        // Scales elapsed time to 0..10000 over timeoutSecs, e.g. timeoutSecs 30 with 15000 ms left
        // gives 10*(30000-15000)/30 = 5000; timeoutSecs must be non-zero.
        progressBar.setProgress((int) (10L * (totalSeconds * 1000L - millis) / totalSeconds));
    }

    @Override
    public void onFinish() {
        // Nothing happens when the activity is already finishing.
        if (!this.activity.isFinishing()) {
            this.activity.stopMusic();
            // Index 4 of the sound list is the timeout sound, so the list must hold at least five
            // entries.
            this.activity.getBeatBox().play((SoundAsset) this.activity.getIdiomSoundList().get(4));
            TextView timeLeftView = (TextView) this.activity.findCachedView(R.id.timeLeft);
            Intrinsics.checkExpressionValueIsNotNull(timeLeftView, "timeLeft");
            timeLeftView.setText("0");
            ResurgenceAlert gameErrorAlert = new ResurgenceAlert(this.activity);
            gameErrorAlert.closeCallback = new ExitAction(this);
            gameErrorAlert.resurgenceCallback = new ReplayAction(this);
            gameErrorAlert.show();
        }
    }

    static final class ExitAction extends Lambda implements Function0 {
        private final GameCountDownTimer timer;

        ExitAction(GameCountDownTimer timer) {
            super(0);
            this.timer = timer;
        }

        @Override
        public Object invoke() {
            timer.activity.finish();
            return Unit.INSTANCE;
        }
    }

    /**
     * Public with a package-visible timer so ShowCorrectAnswerAction can reach the timer's
     * activity through it.
     */
    public static final class ReplayAction extends Lambda implements Function0 {
        final GameCountDownTimer timer;

        ReplayAction(GameCountDownTimer timer) {
            super(0);
            this.timer = timer;
        }

        @Override
        public Object invoke() {
            timer.activity.showRewardAd(new ShowCorrectAnswerAction(this));
            return Unit.INSTANCE;
        }
    }
}
