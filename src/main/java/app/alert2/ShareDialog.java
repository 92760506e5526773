/*
 * Shows a cancelable sheet anchored to the bottom of the screen, spanning the display width, with
 * two share choices. Each choice runs its own optional callback and then dismisses the dialog,
 * through one listener class that dispatches on an index set in onCreate.
 */
package app.alert2;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.common.ui.BaseDialog;

import com.priroto.songmoney.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShareDialog extends BaseDialog {

    /**
     * Run when the shareFirends view is tapped; if it is null, the tap only dismisses.
     */
    public Function0<Unit> friendsCallback;

    /**
     * Run when the shareWechat view is tapped; if it is null, the tap only dismisses.
     */
    public Function0<Unit> wechatCallback;

    public ShareDialog(Context context) {
        super(context);
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.alert_wx_choose);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses and outside touches may close this sheet, and in that case neither callback
        // runs.
        setCancelable(true);
        Window window2 = getWindow();
        if (window2 != null) {
            // 80 is Gravity.BOTTOM, so the sheet sits at the bottom edge of the screen.
            window2.setGravity(80);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.getWindowManager();
        }
        Window window4 = getWindow();
        WindowManager.LayoutParams layoutParams = null;
        WindowManager windowManager;
        // The display is looked up through the window's manager; a null anywhere in that chain
        // leaves display null.
        Display display = (window4 == null || (windowManager = window4.getWindowManager()) == null) ? null : windowManager.getDefaultDisplay();
        Window window5 = getWindow();
        if (window5 != null) {
            layoutParams = window5.getAttributes();
        }
        if (layoutParams != null) {
            // The width is set to the default display's width in pixels, so the sheet spans the
            // screen.
            layoutParams.width = display != null ? display.getWidth() : null;
        }
        Window window6 = getWindow();
        if (window6 != null) {
            window6.setAttributes(layoutParams);
        }
        ((LinearLayout) findViewById(R.id.shareWechat)).setOnClickListener(new ShareClickListener(0, this));
        ((LinearLayout) findViewById(R.id.shareFirends)).setOnClickListener(new ShareClickListener(1, this));
    }

    /**
     * Index 0 is the shareWechat view and index 1 is the shareFirends view; owner is the dialog,
     * cast back on each click.
     */
    static final class ShareClickListener implements View.OnClickListener {
        ShareClickListener(int i, Object obj) {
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
                } else {
                    // The callback runs before dismiss(), so it executes while the dialog is still
                    // showing; the red packet confirm image uses the reverse order.
                    Function0<Unit> callback = ((ShareDialog) this.owner).friendsCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    ((ShareDialog) this.owner).dismiss();
                }
            } else {
                Function0<Unit> callback = ((ShareDialog) this.owner).wechatCallback;
                if (callback != null) {
                    callback.invoke();
                }
                ((ShareDialog) this.owner).dismiss();
            }
        }
    }
}
