package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.UserSession;
import app.login.callback.LoginSuccessEvent;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.login.LoginPathChooseActivity;
import com.priroto.walkerpal.modules.me.AboutActivity;
import com.priroto.walkerpal.modules.me.InviteFriendActivity;
import com.priroto.walkerpal.modules.me.PersonalCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The me tab of the main screen: its header logged out and logged in, the copy button, each menu row. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private MainActivity main;

    @BeforeClass
    public static void server() {
        Screens.server();
    }

    @Before
    @After
    public void loggedOut() {
        UserSession.token = null;
        UserSession.userInfo = null;
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static String clip() {
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
    }

    private Activity opened() {
        return Screens.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void meTab() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rlTabThree).performClick();
        InviteCodeAndFeedbackTest.until(() -> main.findViewById(R.id.userNameTextView) != null && !text(R.id.userNameTextView).isEmpty());
    }

    @Test
    public void headerAsksForLoginThenShowsTheUserAndCopiesTheCode() throws Exception {
        meTab();
        assertEquals("未登录", text(R.id.userNameTextView));
        assertEquals("登录奖励新人红包", text(R.id.inviteCodeTextView));
        assertEquals("立即登录", text(R.id.copyButton));
        main.findViewById(R.id.copyButton).performClick();
        assertTrue(opened() instanceof LoginPathChooseActivity);
        main.findViewById(R.id.personalCenterEnterBg).performClick();
        assertTrue(opened() instanceof LoginPathChooseActivity);

        // a login refreshes the tabs, and the new me tab reads the profile
        UserSession.token = Screens.serverLogin("13600136001");
        EventBus.getDefault().post(new LoginSuccessEvent());
        InviteCodeAndFeedbackTest.until(() -> text(R.id.userNameTextView).equals("用户6001"));
        assertEquals("用户6001", text(R.id.userNameTextView));
        // each tab keeps its own rows: three menu rows, two cells and the new user's tasks
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        main.findViewById(R.id.rlTabTwo).performClick();
        InviteCodeAndFeedbackTest.until(() -> ((RecyclerView) main.findViewById(R.id.taskRecyclerView)).getAdapter().getItemCount() > 10);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.activityRecyclerView)).getAdapter().getItemCount());
        main.findViewById(R.id.rlTabThree).performClick();
        String code = UserSession.userInfo.invitationCode;
        assertEquals("邀请码：" + code, text(R.id.inviteCodeTextView));
        main.findViewById(R.id.copyButton).performClick();
        assertEquals(code, clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.personalCenterEnterBg).performClick();
        assertTrue(((TextView) opened().findViewById(R.id.textView)).getText().toString().contains("邀请码：" + code));
    }

    @Test
    public void menuRowsOpenInviteAndAboutAndCopyTheQqNumber() throws Exception {
        UserSession.token = Screens.serverLogin("13600136002");
        meTab();
        RecyclerView menu = main.findViewById(R.id.recyclerView);
        assertEquals(3, menu.getChildCount());
        menu.getChildAt(0).performClick();
        Activity invite = opened();
        assertTrue(invite instanceof InviteFriendActivity);
        String code = UserSession.userInfo.invitationCode;
        assertEquals(code, ((TextView) invite.findViewById(R.id.inviteCode)).getText().toString());
        invite.findViewById(R.id.copyTextView).performClick();
        assertEquals(code, clip());

        menu.getChildAt(1).performClick();
        assertTrue(opened() instanceof AboutActivity);
        menu.getChildAt(2).performClick();
        assertEquals("123456789", clip());
        assertEquals("复制成功，QQ号：123456789", ShadowToast.getTextOfLatestToast());
    }
}
