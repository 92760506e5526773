/*
 * One click handler shared by the three controls of EvaluateDialog, told apart by the which code.
 * Code 0 runs closeCallback, 1 runs cancelCallback and 2 runs ensureCallback. Each path calls its
 * callback only if it is set and then dismisses the dialog. The owner must be an EvaluateDialog or
 * the cast throws.
 */
package app.common.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EvaluateClickListener implements View.OnClickListener {
    public final int which;
    public final Object owner;

    public EvaluateClickListener(int which, Object owner) {
        this.which = which;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.which;
        Unit result = null;
        if (i != 0) {
            if (i == 1) {
                Function0<Unit> callback = ((EvaluateDialog) this.owner).cancelCallback;
                if (callback != null) {
                    result = callback.invoke();
                }
                ((EvaluateDialog) this.owner).dismiss();
            } else if (i == 2) {
                Function0<Unit> callback2 = ((EvaluateDialog) this.owner).ensureCallback;
                if (callback2 != null) {
                    result = callback2.invoke();
                }
                ((EvaluateDialog) this.owner).dismiss();
            } else {
                // Any code outside 0 to 2 throws a NullPointerException.
                throw null;
            }
        } else {
            Function0<Unit> callback3 = ((EvaluateDialog) this.owner).closeCallback;
            if (callback3 != null) {
                result = callback3.invoke();
            }
            ((EvaluateDialog) this.owner).dismiss();
        }
    }
}
