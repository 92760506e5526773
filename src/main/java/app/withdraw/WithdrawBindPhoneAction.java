/*
 * A no-argument Kotlin function that a withdrawal dialog runs as its confirm action; the handler
 * must be a WithdrawCallback, whose activity is used. Type 0 starts the phone-number activity with
 * EXTRA_BIND_PHONE_NUM set to true. Type 1 asks WxManager to send a WeChat bind request.
 */
package app.withdraw;

import app.common.ClearTopIntent;
import app.wxapi.WxManager;

import android.app.Activity;

import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WithdrawBindPhoneAction extends Lambda<Unit> implements Function0<Unit> {
    // 0: bind phone number, 1: bind WeChat
    public final int type;
    public final Object handler;

    @Override
    public final Unit invoke() {
        switch (type) {
            case 0:
                Activity activity = ((WithdrawCallback)this.handler).activity;
                activity.startActivity((new ClearTopIntent(activity, PhoneNumOperationActivity.class)).putExtra("EXTRA_BIND_PHONE_NUM", true));
                return Unit.INSTANCE;
            case 1:
                WxManager.instance.sendBindRequest(((WithdrawCallback)this.handler).activity);
                return Unit.INSTANCE;
            default:
                // Any type other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public WithdrawBindPhoneAction(int type, Object handler) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.type = type;
        this.handler = handler;
    }
}
