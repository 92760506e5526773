package com.priroto.walkerpal.modules.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.SimpleDialog;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.PhoneNumOperationActivity;
import com.tencent.mmkv.MMKV;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The withdraw screen: its balance and tiers, a withdrawal, and the refusals before and after it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private WithdrawActivity open(Accounts account) throws Exception {
        String coins = String.valueOf(account.signIn().coins());
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.withdrawMoneyGrid);
        Accounts.await(() -> grid.getChildCount() > 0 && coins.equals(text(activity, R.id.coinCount)));
        // a person taps a second or more after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String text(WithdrawActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static SimpleDialog withdraw(WithdrawActivity activity) {
        ShadowDialog.reset();
        activity.findViewById(R.id.withdrawButton).performClick();
        Accounts.await(() -> ShadowDialog.getLatestDialog() != null);
        return (SimpleDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void withdrawalLowersTheCoinsAndOpensTheRecords() throws Exception {
        Accounts account = Accounts.byPhone().bindWeChat().claim(78).claim(79);
        WithdrawActivity activity = open(account);
        assertEquals("提现", text(activity, R.id.toolbarTitle));
        assertEquals("3000", text(activity, R.id.coinCount));
        assertEquals("0.30元", text(activity, R.id.currentMoneyTextView));
        RecyclerView grid = activity.findViewById(R.id.withdrawMoneyGrid);
        assertEquals(6, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("0.3元", ((TextView) first.findViewById(R.id.currentMoneyTextView)).getText().toString());
        assertEquals("售价：3000.0金币", ((TextView) first.findViewById(R.id.coins)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.newerOnlyLabel).getVisibility());
        assertTrue(activity.withdrawItems.get(0).selected);
        assertEquals("3000", text(activity, R.id.needCoinsTextView));

        grid.getChildAt(1).findViewById(R.id.contentView).performClick();
        assertEquals("10000", text(activity, R.id.needCoinsTextView));
        assertFalse(activity.withdrawItems.get(0).selected);
        grid.getChildAt(0).findViewById(R.id.contentView).performClick();
        assertEquals("3000", text(activity, R.id.needCoinsTextView));

        assertEquals("提现成功，请注意查收微信到账情况", withdraw(activity).titleText);
        Accounts.await(() -> "0".equals(text(activity, R.id.coinCount)));
        assertEquals("0元", text(activity, R.id.currentMoneyTextView));
        assertEquals(0, account.coins());
        Accounts.await(() -> !activity.withdrawItems.get(0).enable);
        assertFalse(activity.withdrawItems.get(0).enable);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomDisableBg).getVisibility());
        assertTrue(MMKV.defaultMMKV().getBoolean("MMKV_KEY_NEED_SHOW_EVALUATE_DIALOG", false));

        activity.findViewById(R.id.menu).performClick();
        Intent records = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawRecordActivity.class.getName(), records.getComponent().getClassName());

        // with the newcomer tier used, the next one is preselected and its coins are the ones needed
        WithdrawActivity again = open(account);
        assertTrue(again.withdrawItems.get(1).selected);
        assertEquals("10000", text(again, R.id.needCoinsTextView));
    }

    @Test
    public void withdrawalIsRefusedWithoutCoinsOrWeChat() throws Exception {
        Accounts poor = Accounts.byPhone();
        WithdrawActivity activity = open(poor);
        assertEquals("金币不足", withdraw(activity).titleText);

        Accounts unbound = Accounts.byPhone().claim(78);
        Accounts.byPhone().invited(unbound);
        activity = open(unbound);
        assertEquals("3000", text(activity, R.id.coinCount));
        SimpleDialog dialog = withdraw(activity);
        assertEquals("为了您的资金安全，提现需要绑定微信", dialog.titleText);
        dialog.confirmButton.performClick();
        assertEquals("您的设备未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(3000, unbound.coins());
    }

    @Test
    public void serverRefusalWithoutPhoneAsksToBindIt() throws Exception {
        Accounts account = Accounts.byWeChat().claim(78).claim(79);
        WithdrawActivity activity = open(account);
        SimpleDialog dialog = withdraw(activity);
        assertEquals("为了您的资金安全，提现需要绑定手机号", dialog.titleText);
        dialog.confirmButton.performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneNumOperationActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("EXTRA_BIND_PHONE_NUM", false));
        assertEquals(3000, account.coins());
    }
}
