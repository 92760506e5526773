/*
 * Click handler for CheckInAlert's buttons, where index chooses the action. Index 0 runs
 * onDismissCallback and then dismisses the dialog; index 1 runs onConfirmCallback and leaves it
 * open.
 */
package app.alert;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CheckInAlertClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i3 = index;
        if (i3 == 0) {
            Function0<Unit> onConfirmCallback;
            onConfirmCallback = ((CheckInAlert) owner).onDismissCallback;
            if (onConfirmCallback != null) {
                Unit invoke = onConfirmCallback.invoke();
            }
            ((CheckInAlert) owner).dismiss();

        } else if (i3 == 1) {
            Function0<Unit> onConfirmCallback = ((CheckInAlert) owner).onConfirmCallback;
            if (onConfirmCallback != null) {
                Unit invoke = onConfirmCallback.invoke();
            }
        } else {
            // Any other index throws a NullPointerException on click.
            throw null;
        }

    }

    public final int index;
    /**
     * Typed as Object but cast to CheckInAlert on every click, so any other owner fails with
     * ClassCastException.
     */
    public final Object owner;

    public CheckInAlertClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
