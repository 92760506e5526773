/*
 * A no-argument Kotlin callback for a login prompt: kind 0 logs the login-button event and opens
 * the login path chooser with notSplashLogin set, kind 1 only logs the cancel event, and both
 * return Unit.
 */
package unnamed;

import app.common.ClearTopIntent;

import android.content.Context;

import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.umeng.analytics.MobclickAgent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LoginPromptAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object context;

    public LoginPromptAction(int kind, Object context) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                Context ctx = (Context) context;
                if (ctx != null) {
                    MobclickAgent.onEvent(ctx, "LoginPrompt", "LoginButton");
                }
                // Launching needs a non-null Context; the null check above only guards the
                // analytics call.
                ctx = (Context) context;
                ctx.startActivity(new ClearTopIntent(ctx, LoginPathChooseActivity.class)
                        .putExtra("notSplashLogin", true));
                return Unit.INSTANCE;
            case 1:
                ctx = (Context) context;
                if (ctx != null) {
                    MobclickAgent.onEvent(ctx, "LoginPrompt", "CancelButton");
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }

    }
}
