/*
 * Both click codes, 0 for the close icon and 1 for the OK button, just dismiss the dialog, which
 * fires its dismiss listener; any other code throws a NullPointerException through throw null.
 */
package app.alert;

import android.view.View;

public final class GetThemeCoinSuccessAlert$ClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int id = this.which;
        if (id == 0) {
            ((GetThemeCoinSuccessAlert) this.target).dismiss();
        } else if (id == 1) {
            ((GetThemeCoinSuccessAlert) this.target).dismiss();
        } else {
            throw null;
        }
    }

    public GetThemeCoinSuccessAlert$ClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }
}
