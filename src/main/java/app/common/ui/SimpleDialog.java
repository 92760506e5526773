/*
 * A titled dialog with a confirm button and an optional cancel button, built on BaseDialog. A null
 * cancel text, whether passed directly or dropped by the mask constructor, hides the cancel button
 * in onCreate. Otherwise the button is shown, labelled and wired. Clicks go through
 * SimpleClickListener, which reads the public callbacks and autoDismiss.
 */
package app.common.ui;

import android.view.View;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.priroto.songmoney.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class SimpleDialog extends BaseDialog {
    public Button cancelButton;
    public Function0<Unit> cancelCallback;
    public final String cancelText;
    public Button confirmButton;
    public Function0<Unit> confirmCallback;
    public final String confirmText;
    public TextView titleView;
    public final String titleText;
    /**
     * Set true by the constructor; set it false to keep the dialog open after either button runs
     * its callback.
     */
    public boolean autoDismiss;

    public SimpleDialog(Context context, String titleText, String confirmText, String cancelText) {
        super(context);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (titleText == null) {
            Intrinsics.checkNotNullParameter(null, "titleText");
            throw null;
        } else if (confirmText != null) {
            this.titleText = titleText;
            this.confirmText = confirmText;
            // May be null; only titleText and confirmText are required.
            this.cancelText = cancelText;
            this.autoDismiss = true;
        } else {
            Intrinsics.checkNotNullParameter(null, "confirmButtonText");
            throw null;
        }
    }

    // Bit 8 of the mask leaves the cancel text out
    public SimpleDialog(Context context, String titleText, String confirmText, String cancelText, int mask) {
        // For example, a mask of 8, 9 or 12 drops cancelText, so only confirm is shown; a mask of
        // 0 or 4 keeps it.
        this(context, titleText, confirmText, (mask & 8) != 0 ? null : cancelText);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_simple);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }
        setCancelable(false);
        // Views are looked up after setContentView. Each use is null-guarded, so a view missing
        // from the layout is skipped instead of crashing.
        this.titleView = (TextView) findViewById(R.id.titleTextView);
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(this.titleText);
        }
        this.confirmButton = (Button) findViewById(R.id.confirmButton);
        Button button = this.confirmButton;
        if (button != null) {
            button.setText(this.confirmText);
        }
        Button button2 = this.confirmButton;
        if (button2 != null) {
            button2.setOnClickListener(new SimpleClickListener(0, this));
        }
        this.cancelButton = (Button) findViewById(R.id.cancelButton);
        // Returns early, so a hidden cancel button gets no text and no listener.
        if (this.cancelText == null) {
            Button button3 = this.cancelButton;
            if (button3 != null) {
                button3.setVisibility(View.GONE);
                return;
            }
            return;
        }
        Button button4 = this.cancelButton;
        if (button4 != null) {
            // Made visible explicitly instead of relying on the layout's default.
            button4.setVisibility(View.VISIBLE);
        }
        Button button5 = this.cancelButton;
        if (button5 != null) {
            button5.setText(this.cancelText);
        }
        Button button6 = this.cancelButton;
        if (button6 != null) {
            button6.setOnClickListener(new SimpleClickListener(1, this));
        }
    }
}
