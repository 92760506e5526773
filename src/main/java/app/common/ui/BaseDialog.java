/*
 * An AlertDialog base class for non-cancelable dialogs. The constructor requires a non-null
 * context. onCreate widens the window to the screen width, read from the application context,
 * clears the window background and turns off cancelling. Subclasses call super.onCreate first and
 * then set their own content.
 */
package app.common.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.priroto.walkerpal.WPApplication;

import app.util.StringUtils;

import kotlin.jvm.internal.Intrinsics;

public class BaseDialog extends AlertDialog {
    public BaseDialog(Context context) {
        super(context, 0);
        if (context != null) {
            // A dialog opened from an activity is owned by it, so its ads load and show there.
            if (context instanceof Activity) setOwnerActivity((Activity) context);
            return;
        }
        // Kotlin's null check throws a NullPointerException that names "context".
        Intrinsics.checkNotNullParameter(null, "context");
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // The attributes are read, edited and written back, because the new width only takes
        // effect through setAttributes.
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        if (attributes != null) {
            // widthPixels from the display metrics of the application context, which is the full
            // display width in pixels.
            attributes.width = StringUtils.displayMetrics(WPApplication.context, "WPApplication.context.resources").widthPixels;
        }
        Window window2 = getWindow();
        if (window2 != null) {
            window2.setAttributes(attributes);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            window3.setBackgroundDrawable(null);
        }
        setCancelable(false);
    }
}
