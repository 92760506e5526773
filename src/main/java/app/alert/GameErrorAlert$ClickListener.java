/*
 * Routes the error dialog's clicks by the which code: 0 runs the close callback and then
 * dismisses, while 1 runs the ensure callback and leaves the dialog open. Other codes throw a
 * NullPointerException through throw null.
 */
package app.alert;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GameErrorAlert$ClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int id = this.which;
        if (id == 0) {
            Function0<Unit> closeCallback = ((GameErrorAlert) this.target).closeCallback;
            if (closeCallback != null) {
                // The callback runs before dismiss, so it sees the dialog still showing.
                closeCallback.invoke();
            }
            ((GameErrorAlert) this.target).dismiss();
        } else if (id == 1) {
            Function0<Unit> ensureCallback = ((GameErrorAlert) this.target).ensureCallback;
            if (ensureCallback != null) {
                ensureCallback.invoke();
            }
        } else {
            throw null;
        }
    }

    public GameErrorAlert$ClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }
}
