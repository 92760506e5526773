package app.alert;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Routes RedMoneyAlert's two controls, where index picks the action. Index 0 runs
 * onDismissCallback and then dismisses; index 1 runs onConfirmCallback and leaves the dialog open.
 */
public final class RedMoneyAlertClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        int i3 = index;
        if (i3 == 0){
            Function0<Unit> onConfirmCallback;
            onConfirmCallback = ((RedMoneyAlert)owner).onDismissCallback;
            if (onConfirmCallback != null) {
                Unit invoke = onConfirmCallback.invoke();
            }
            ((RedMoneyAlert)owner).dismiss();

        }else if (i3 == 1) {
            Function0<Unit> onConfirmCallback = ((RedMoneyAlert)owner).onConfirmCallback;
            if (onConfirmCallback != null) {
                Unit invoke = onConfirmCallback.invoke();
            }
        } else {
            // An index other than 0 or 1 throws a NullPointerException on click.
            throw null;
        }



    }

    public final int index;
    /**
     * Cast to RedMoneyAlert on each click, so an owner of any other type fails with
     * ClassCastException.
     */
    public final Object owner;

    public RedMoneyAlertClickListener(int index, Object owner) {
        this.index = index;
        this.owner = owner;
    }
}
