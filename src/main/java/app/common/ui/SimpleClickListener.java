package app.common.ui;

import android.view.View;

import g.h_2;

/**
 * owner must be a SimpleDialog. Code 0 runs confirmCallback, 1 runs cancelCallback, and anything
 * else throws a NullPointerException.
 */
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
        h_2 result = null;
        if (i == 0) {
            g.m.a.a_2<h_2> callback = ((SimpleDialog) this.owner).confirmCallback;
            if (callback != null) {
                result = callback.a();
            }
            // autoDismiss is read at click time, so a callback that changes it affects this same
            // click.
            if (((SimpleDialog) this.owner).autoDismiss) {
                ((SimpleDialog) this.owner).dismiss();
            }
        } else if (i == 1) {
            g.m.a.a_2<h_2> callback2 = ((SimpleDialog) this.owner).cancelCallback;
            if (callback2 != null) {
                result = callback2.a();
            }
            if (((SimpleDialog) this.owner).autoDismiss) {
                ((SimpleDialog) this.owner).dismiss();
            }
        } else {
            throw null;
        }
    }
}
