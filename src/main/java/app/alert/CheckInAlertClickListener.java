package app.alert;

import android.view.View;

/**
 * Index 0 runs the owner's onDismissCallback and dismisses; index 1 runs onConfirmCallback without
 * dismissing. owner must be a CheckInAlert, or the cast fails.
 */
public final class CheckInAlertClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i3 = index;
        if (i3 == 0) {
            g.m.a.a_2<g.h_2> onConfirmCallback;
            onConfirmCallback = ((CheckInAlert) owner).onDismissCallback;
            if (onConfirmCallback != null) {
                g.h_2 invoke = onConfirmCallback.a();
            }
            ((CheckInAlert) owner).dismiss();

        } else if (i3 == 1) {
            g.m.a.a_2<g.h_2> onConfirmCallback = ((CheckInAlert) owner).onConfirmCallback;
            if (onConfirmCallback != null) {
                g.h_2 invoke = onConfirmCallback.a();
            }
        } else {
            // Any other index ends in a NullPointerException.
            throw null;
        }

    }

    public final int index;
    public final Object owner;

    public CheckInAlertClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
