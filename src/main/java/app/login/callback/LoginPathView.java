/*
 * View delegate for the auth SDK's login page. When the page's view is created, it hooks the close
 * and phone-login buttons to listeners that carry this delegate, so a click can reach the owning
 * activity.
 */
package app.login.callback;

import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;

public final class LoginPathView extends AbstractPnsViewDelegate {
    public final LoginPathChooseActivity activity;

    @Override
    public void onViewCreated(View view) {
        this.findViewById(R.id.btn_close).setOnClickListener(new LoginPathClickListener(0, this));
        this.findViewById(R.id.phoneLogin).setOnClickListener(new LoginPathClickListener(1, this));
    }

    public LoginPathView(LoginPathChooseActivity activity) {
        super();
        this.activity = activity;
    }
}
