/*
 * Non-cancelable dialog that offers a coin reward equal to LevelGameActivity's maximum level, over
 * a fully dimmed background. Its two controls go through RedMoneyAlertClickListener. giveUp runs
 * onDismissCallback and closes the dialog; getRedParket runs onConfirmCallback and leaves it open.
 */
package app.alert;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.BaseDialog;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.music.LevelGameActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RedMoneyAlert extends BaseDialog {

    /**
     * Both callbacks are read at click time, so they can be set after onCreate; a null callback is
     * skipped.
     */
    public Function0<Unit> onDismissCallback,onConfirmCallback;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_music_level_red);

        Window backgroundWindow = getWindow();
        if (backgroundWindow != null) backgroundWindow.setDimAmount(1.0F);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        // Back presses and outside taps do not close the dialog; it closes through giveUp or a
        // caller's dismiss.
        setCancelable(false);
        ((TextView) findViewById(com.priroto.walkerpal.R.id.getRedMoneyTv)).setText(LevelGameActivity.Companion.getMaxLevel() + "金币");

        ((TextView) findViewById(com.priroto.walkerpal.R.id.giveUp)).setOnClickListener(new RedMoneyAlertClickListener(0, this));

        ((ImageView) findViewById(com.priroto.walkerpal.R.id.getRedParket)).setOnClickListener(new RedMoneyAlertClickListener(1, this));

    }

    public RedMoneyAlert(Context context) {
        super(context);
        if (context == null)
            Intrinsics.checkNotNullParameter(null, "context");
    }
}
