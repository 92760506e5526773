/*
 * Handles the two buttons on the custom login page, picking its action from type. The handler must
 * be a LoginPathView so its activity can be reached. Type 0 only closes the login page through the
 * activity's auth helper. Type 1 closes it the same way and then starts the phone-number activity
 * in a ClearTopIntent.
 */
package app.login.callback;

import app.common.ClearTopIntent;

import android.app.Activity;
import android.view.View;

import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity;

public final class LoginPathClickListener implements View.OnClickListener {
    // 0: close button, 1: phone login button
    public final int type;
    /**
     * Held as Object and cast to LoginPathView on each click, so any other object gives a
     * ClassCastException.
     */
    public final Object handler;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginPathChooseActivity.getAuthHelper(((LoginPathView) this.handler).activity).quitLoginPage();
                break;
            case 1:
                // The auth page is closed before the phone-number activity starts, so both buttons
                // leave that page first.
                LoginPathChooseActivity.getAuthHelper(((LoginPathView) this.handler).activity).quitLoginPage();
                Activity activity = ((LoginPathView) this.handler).activity;
                activity.startActivity(new ClearTopIntent(activity, PhoneNumOperationActivity.class));
                break;
            default:
                // Any other type throws a NullPointerException, because throwing null does that.
                throw null;
        }
    }

    public LoginPathClickListener(int type, Object handler) {
        this.type = type;
        this.handler = handler;
    }
}
