/*
 * Routes clicks from the card result dialog by the which code: 0 passes an image name to the
 * dialog's next callback, and 1 runs its close callback. The dialog is held as Object and cast on
 * each click, so target must be a CardOpenResultAlert.
 */
package app.alert;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CardOpenResultAlert$ClickListener implements View.OnClickListener {
    public final int which;
    public final Object target;

    @Override
    public final void onClick(View view) {
        String path;
        // Any code other than 0 or 1 reaches throw null, which throws a NullPointerException.
        int id = this.which;
        if (id == 0) {
            boolean 是否为拿卡 = ((CardOpenResultAlert) this.target).gotCard;
            Function1<? super String, Unit> nextCallback = ((CardOpenResultAlert) this.target).nextCallback;
            if (是否为拿卡) {
                if (nextCallback == null) {
                    return;
                }
                // On a win the card's image name is passed on; this is the same name the dialog
                // looks up under card_theme/ to draw the card.
                path = ((CardOpenResultAlert) this.target).choosedOneCard.imageFile;
            } else if (nextCallback == null) {
                return;
            } else {
                path = "card_no.webp";
            }
            nextCallback.invoke(path);
        } else if (id == 1) {
            Function0<Unit> closeCallback = ((CardOpenResultAlert) this.target).closeCallback;
            if (closeCallback != null) {
                closeCallback.invoke();
            }
        } else {
            throw null;
        }
    }

    public CardOpenResultAlert$ClickListener(int which, Object target) {
        this.which = which;
        this.target = target;
    }
}
