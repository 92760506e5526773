/*
 * Click handler for the two buttons of SimpleDialog. Code 0 runs confirmCallback and code 1 runs
 * cancelCallback, each only when set. Afterwards the dialog is dismissed only while its
 * autoDismiss flag is true. Any other code throws a NullPointerException.
 */
package app.common.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SimpleClickListener implements View.OnClickListener {
    public final int which;
    public final Object owner;

    public SimpleClickListener(int which, Object owner) {
        this.which = which;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.which;
        Unit result = null;
        if (i == 0) {
            Function0<Unit> callback = ((SimpleDialog) this.owner).confirmCallback;
            if (callback != null) {
                result = callback.invoke();
            }
            // autoDismiss is read at click time, so a change made before or inside the callback
            // takes effect on this click.
            if (((SimpleDialog) this.owner).autoDismiss) {
                ((SimpleDialog) this.owner).dismiss();
            }
        } else if (i == 1) {
            Function0<Unit> callback2 = ((SimpleDialog) this.owner).cancelCallback;
            if (callback2 != null) {
                result = callback2.invoke();
            }
            if (((SimpleDialog) this.owner).autoDismiss) {
                ((SimpleDialog) this.owner).dismiss();
            }
        } else {
            throw null;
        }
    }
}
