/*
 * Shows a full-screen, dimmed dialog that displays a coin amount passed at construction and
 * records a page-view analytics event when created. The confirm button and the close image both
 * dismiss it through one index-dispatched listener; only the confirm button also logs a
 * continue-click event.
 */
package app.alert2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.ui.BaseDialog;

import com.priroto.songmoney.R;
import com.umeng.analytics.MobclickAgent;

import kotlin.jvm.internal.Intrinsics;

public final class RedPacketGotDialog extends BaseDialog {
    /**
     * Fixed at construction and shown as text in onCreate; no range check is made, so zero or
     * negative values are displayed as given.
     */
    public final int amount;

    public RedPacketGotDialog(Context context, int i) {
        super(context);
        // A null context throws after super(context) has run, and the exception names the
        // parameter.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        this.amount = i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_red_packet_got);
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(0.9f);
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(android.R.color.transparent);
        }
        Window window3 = getWindow();
        WindowManager.LayoutParams attributes = window3 != null ? window3.getAttributes() : null;
        // -1 is MATCH_PARENT on both axes, so the layout fills the window behind the transparent
        // background.
        if (attributes != null) {
            attributes.width = -1;
        }
        if (attributes != null) {
            attributes.height = -1;
        }
        Window window4 = getWindow();
        if (window4 != null) {
            window4.setAttributes(attributes);
        }
        TextView textView = (TextView) findViewById(R.id.getMoney);
        // This throws if the layout has no getMoney view, before setText is reached.
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "getMoney");

        // The amount is written as decimal text followed by a fixed suffix, so 50 shows as 50 with
        // the suffix after it.
        textView.setText(this.amount + "金币");
        ((Button) findViewById(R.id.confirmButton)).setOnClickListener(new RedPacketGotDialog.RedPacketGotClickListener(0, this));
        ((ImageView) findViewById(R.id.redDialogClose)).setOnClickListener(new RedPacketGotDialog.RedPacketGotClickListener(1, this));
        // The page view is logged each time onCreate runs, whichever button later closes the
        // dialog.
        Context context = getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "RedPacketGotAlert", "PageViewed");
        }
    }

    /**
     * Index 0 is the confirm button and index 1 is the close image; owner is the dialog, cast back
     * on each click.
     */
    static final class RedPacketGotClickListener implements View.OnClickListener {
        RedPacketGotClickListener(int i, Object obj) {
            this.index = i;
            this.owner = obj;
        }

        public final int index;
        public final Object owner;

        @Override
        public final void onClick(View view) {
            int i = this.index;
            if (i != 0) {
                if (i != 1) {
                    // Only indexes 0 and 1 are created; any other index throws a
                    // NullPointerException.
                    throw null;
                }
                ((RedPacketGotDialog) this.owner).dismiss();
                return;
            }
            ((RedPacketGotDialog) this.owner).dismiss();
            // Only the confirm path logs a click event; the close path above returns without one.
            Context context = ((RedPacketGotDialog) this.owner).getContext();
            if (context != null) {
                MobclickAgent.onEvent(context, "RedPacketGotAlert", "ContinueButtonClicked");
            }
        }
    }
}
