/*
 * Routes the revive dialog's clicks by the which code: 0 runs closeCallback and 1 runs
 * resurgenceCallback, each skipped when null, and both then dismiss the dialog. Any other code
 * throws a NullPointerException through throw null.
 */
package app.alert;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResurgenceAlert$ClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int id = this.which;
        if (id == 0) {
            Function0<Unit> closeCallback = ((ResurgenceAlert) this.target).closeCallback;
            if (closeCallback != null) {
                closeCallback.invoke();
            }
            ((ResurgenceAlert) this.target).dismiss();
        } else if (id == 1) {
            // As in the close branch, the callback runs before dismiss, while the dialog is still
            // showing.
            Function0<Unit> resurgenceCallback = ((ResurgenceAlert) this.target).resurgenceCallback;
            if (resurgenceCallback != null) {
                resurgenceCallback.invoke();
            }
            ((ResurgenceAlert) this.target).dismiss();
        } else {
            throw null;
        }
    }

    public ResurgenceAlert$ClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }
}
