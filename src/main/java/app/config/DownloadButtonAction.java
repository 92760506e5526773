/*
 * A zero-argument Kotlin function used as the download dialog's button action. When invoked, it
 * relabels the confirm button and makes it unclickable and disabled so a second tap cannot start
 * another download. It then shows a long toast and starts ConfigManager.downloadApk, with each
 * button step checking the button for null separately.
 */
package app.config;

import app.common.ui.SimpleDialog;

import android.app.Activity;
import android.widget.Button;
import android.widget.Toast;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DownloadButtonAction extends Lambda implements Function0 {

    public final SimpleDialog binding;
    public final Activity activity;

    @Override
    public Object invoke() {
        Button button;
        if ((button = binding.confirmButton) != null)
            button.setText("下载中");
        if ((button = binding.confirmButton) != null)
            button.setClickable(false);
        if ((button = binding.confirmButton) != null)
            button.setEnabled(false);
        Toast.makeText(activity, "下载中", Toast.LENGTH_LONG).show();
        ConfigManager.INSTANCE.downloadApk(activity);
        return Unit.INSTANCE;
    }

    public DownloadButtonAction(SimpleDialog binding, Activity activity) {
        super(0);
        this.binding = binding;
        this.activity = activity;
    }
}
