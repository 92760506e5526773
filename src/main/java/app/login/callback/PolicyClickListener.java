/*
 * Handles the four controls of the policy consent dialog; the handler must be the PolicyDialog.
 * Types 0 and 1 start the service or privacy activity from the dialog's context. Type 2 shows a
 * long toast asking for consent and leaves the dialog open. Type 3 saves the agreement flag in
 * MMKV and closes the dialog. Each branch then logs a Umeng event under "PolicyPage" with its own
 * label, but only when the dialog's context is not null.
 */
package app.login.callback;

import app.common.ClearTopIntent;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.priroto.walkerpal.modules.me.PrivacyPolicyActivity;
import com.priroto.walkerpal.modules.me.ServiceActivity;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

public final class PolicyClickListener implements View.OnClickListener {
    // 0: service text, 1: privacy text, 2: cancel button, 3: confirm button
    public final int type;
    /**
     * Cast to PolicyDialog in every branch, so it must be one.
     */
    public final Object handler;

    public PolicyClickListener(int type, Object handler) {
        this.type = type;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {

                Context context = ((PolicyDialog) this.handler).getContext();
                Context intentContext = ((PolicyDialog) this.handler).getContext();
                context.startActivity(new ClearTopIntent(intentContext, ServiceActivity.class));
                Context eventContext = ((PolicyDialog) this.handler).getContext();
                // The event is skipped when there is no context, and the activity start above has
                // already run.
                if (eventContext != null) {
                    MobclickAgent.onEvent(eventContext, "PolicyPage", "ServiceTextClicked");
                }
                break;
            }
            case 1: {

                Context context = ((PolicyDialog) this.handler).getContext();
                Context intentContext = ((PolicyDialog) this.handler).getContext();
                context.startActivity(new ClearTopIntent(intentContext, PrivacyPolicyActivity.class));
                Context eventContext = ((PolicyDialog) this.handler).getContext();
                if (eventContext != null) {
                    MobclickAgent.onEvent(eventContext, "PolicyPage", "PrivacyTextClicked");
                }
                break;
            }
            case 2: {

                // Cancel does not dismiss. With the dialog set as not cancelable, confirm is the
                // only control here that closes it.
                Toast.makeText(((PolicyDialog) this.handler).getContext(), "请您同意授权，否则无法使用王者猜歌功能", Toast.LENGTH_LONG).show();
                Context eventContext = ((PolicyDialog) this.handler).getContext();
                if (eventContext != null) {
                    MobclickAgent.onEvent(eventContext, "PolicyPage", "CancelButtonClicked");
                }
                break;
            }
            case 3: {

                // The flag is written before dismiss() and persists in MMKV's default store across
                // launches; no branch here ever sets it back to false.
                MMKV.defaultMMKV().putBoolean("MMKV_HAS_AGREED_POLICY", true);
                ((PolicyDialog) this.handler).dismiss();
                Context eventContext = ((PolicyDialog) this.handler).getContext();
                if (eventContext != null) {
                    MobclickAgent.onEvent(eventContext, "PolicyPage", "ConfirmButtonClicked");
                }
                break;
            }
            default:
                // Any type other than 0 to 3 throws a NullPointerException.
                throw null;
        }

    }
}
