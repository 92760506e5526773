package com.priroto.walkerpal.modules.withdraw;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The withdraw records: one row a withdrawal, and the empty state before any. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawRecordActivityTest {
    private static WithdrawRecordActivity open(Accounts account) {
        account.signIn();
        WithdrawRecordActivity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        Accounts.await(() -> list.getChildCount() > 0 || activity.findViewById(R.id.noRecordTextView).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheWithdrawals() throws Exception {
        Accounts account = Accounts.byPhone().bindWeChat().claim(78).claim(79);
        Accounts.call("api/withdraw", account.token, "withdraw", "0.3");
        WithdrawRecordActivity activity = open(account);
        assertEquals("提现记录", text(activity.getWindow().getDecorView(), R.id.toolbarTitle));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("微信提现", text(row, R.id.withdrawTitle));
        assertEquals("+0.3", text(row, R.id.withdrawMoney));
        assertEquals("提现成功", text(row, R.id.operation));
        assertEquals(true, text(row, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.GONE, activity.findViewById(R.id.noRecordTextView).getVisibility());
    }

    @Test
    public void showsTheEmptyStateWithoutWithdrawals() throws Exception {
        WithdrawRecordActivity activity = open(Accounts.byPhone());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecordImageView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noRecordTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());
    }
}
