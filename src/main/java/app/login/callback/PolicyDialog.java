/*
 * Modal dialog that asks the user to accept the service and privacy terms. onCreate inflates the
 * alert_policy layout, clears the window background, blocks cancelling, and gives each of its four
 * controls a PolicyClickListener with its type number. onStart logs a page-view event each time
 * the dialog starts.
 */
package app.login.callback;

import app.common.ui.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.priroto.songmoney.R;
import com.umeng.analytics.MobclickAgent;

public final class PolicyDialog extends BaseDialog {
    @Override
    public void onStart() {
        // The base class's start runs before the view event is logged.
        super.onStart();
        Context context = this.getContext();
        if (context != null) {
            MobclickAgent.onEvent(context, "PolicyPage", "PageViewed");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.alert_policy);
        Window window = this.getWindow();
        if (window != null) {
            // The transparent window background lets only the layout's own drawing show; it is
            // skipped if there is no window.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // The back key and taps outside cannot close the dialog, so the user has to press one of
        // its buttons.
        this.setCancelable(false);
        ((TextView)this.findViewById(com.priroto.walkerpal.R.id.serviceTextView)).setOnClickListener(new PolicyClickListener(0, this));
        ((TextView)this.findViewById(com.priroto.walkerpal.R.id.privacyTextView)).setOnClickListener(new PolicyClickListener(1, this));
        ((Button)this.findViewById(com.priroto.walkerpal.R.id.cancelButton)).setOnClickListener(new PolicyClickListener(2, this));
        ((Button)this.findViewById(com.priroto.walkerpal.R.id.confirmButton)).setOnClickListener(new PolicyClickListener(3, this));
    }

    public PolicyDialog(Context context) {
        super(context);
    }
}
