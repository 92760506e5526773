/*
 * A prompt with a close icon, a cancel button and a confirm button, built on BaseDialog. The
 * constructor rejects a null context, content, cancel text or confirm text. onCreate fills the
 * layout and wires each control to EvaluateClickListener. The callbacks are public fields the
 * caller assigns before the user taps; an unset callback only dismisses the dialog.
 */
package app.common.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.priroto.songmoney.R;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;

public final class EvaluateDialog extends BaseDialog {
    public final String cancelText;
    /**
     * Run by the cancel button, code 1, before dismissing; may stay null.
     */
    public Function0<Unit> cancelCallback;
    public final String content;
    public final String ensureText;
    /**
     * Run by the confirm button, code 2, before dismissing; may stay null.
     */
    public Function0<Unit> ensureCallback;
    /**
     * Run by the close icon, code 0, before dismissing; may stay null.
     */
    public Function0<Unit> closeCallback;

    public EvaluateDialog(Context context, String content, String cancelText, String ensureText) {
        super(context);
        // These checks run after super(context), so BaseDialog sees a null context first.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (content == null) {
            Intrinsics.checkNotNullParameter(null, "content");
            throw null;
        } else if (cancelText == null) {
            Intrinsics.checkNotNullParameter(null, "cancelText");
            throw null;
        } else if (ensureText != null) {
            // The text fields are assigned only once all four checks have passed.
            this.content = content;
            this.cancelText = cancelText;
            this.ensureText = ensureText;
        } else {
            Intrinsics.checkNotNullParameter(null, "ensureText");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must come first: BaseDialog sizes the window and makes the dialog non-cancelable before
        // the content is set.
        super.onCreate(bundle);
        setContentView(R.layout.alert_evaluate_choose);
        Window window = getWindow();
        if (window != null) {
            // Replaces the null background set by BaseDialog with a transparent color.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setCancelable(false);
        ((ImageView) findViewById(com.priroto.walkerpal.R.id.closeImageView)).setOnClickListener(new EvaluateClickListener(0, this));
        TextView textView = (TextView) findViewById(com.priroto.walkerpal.R.id.cancelBtn);
        // Throws if the layout lacks this view, naming it in the message.
        Intrinsics.checkExpressionValueIsNotNull(textView, "cancelBtn");
        textView.setText(this.cancelText);
        TextView textView2 = (TextView) findViewById(com.priroto.walkerpal.R.id.ensureBtn);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "ensureBtn");
        textView2.setText(this.ensureText);
        ((TextView) findViewById(com.priroto.walkerpal.R.id.cancelBtn)).setOnClickListener(new EvaluateClickListener(1, this));
        ((TextView) findViewById(com.priroto.walkerpal.R.id.ensureBtn)).setOnClickListener(new EvaluateClickListener(2, this));
        TextView textView3 = (TextView) findViewById(com.priroto.walkerpal.R.id.noticeContent);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "noticeContent");
        textView3.setText(this.content);
    }
}
