package app.common.ui;

import android.view.View;

import g.h_2;

/**
 * owner must be an EvaluateDialog; any other object fails with a ClassCastException on the first
 * click.
 */
public final class EvaluateClickListener implements View.OnClickListener {
    public final int which;
    public final Object owner;

    public EvaluateClickListener(int which, Object owner) {
        this.which = which;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0, 1 and 2 map to close, cancel and ensure, and any other code throws a
        // NullPointerException. The callback runs before dismiss; a null callback just dismisses.
        int i = this.which;
        h_2 result = null;
        if (i != 0) {
            if (i == 1) {
                g.m.a.a_2<h_2> callback = ((EvaluateDialog) this.owner).cancelCallback;
                if (callback != null) {
                    result = callback.a();
                }
                ((EvaluateDialog) this.owner).dismiss();
            } else if (i == 2) {
                g.m.a.a_2<h_2> callback2 = ((EvaluateDialog) this.owner).ensureCallback;
                if (callback2 != null) {
                    result = callback2.a();
                }
                ((EvaluateDialog) this.owner).dismiss();
            } else {
                throw null;
            }
        } else {
            g.m.a.a_2<h_2> callback3 = ((EvaluateDialog) this.owner).closeCallback;
            if (callback3 != null) {
                result = callback3.a();
            }
            ((EvaluateDialog) this.owner).dismiss();
        }
    }
}
