package com.priroto.walkerpal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.common.UserSession;
import app.common.ui.SimpleDialog;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.modules.me.AboutActivity;
import com.priroto.walkerpal.modules.me.FeedBackActivity;
import com.priroto.walkerpal.modules.me.InviteCodeActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** Entering a friend's invite code, and sending feedback from the about page. */
@RunWith(RobolectricTestRunner.class)
public class InviteCodeAndFeedbackTest {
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

    private static String inviteCodeOf(String token) throws Exception {
        Request request = new Request.Builder().url(Server.start() + "api/user/self-info").header("Authorization", "Bearer " + token)
                .post(new FormBody.Builder().build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(body).getJSONObject("data").getString("invitation_code");
    }

    /** Runs the app until the server's answer has shown. */
    static void until(BooleanSupplier shown) {
        Screens.until(shown, 100, 100);
    }

    @Test
    public void inviteCodeIsRefusedUnlessItIsAFriendsCode() throws Exception {
        String friendCode = inviteCodeOf(Screens.serverLogin("13500135001"));
        UserSession.token = Screens.serverLogin("13500135002");
        Activity page = Screens.start(new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class));
        EditText edit = page.findViewById(R.id.inviteCodeEditText);
        ViewGroup form = (ViewGroup) edit.getParent();
        edit.setText("1234567");
        form.getChildAt(2).performClick();
        assertEquals("请输入好友分享的8位数字邀请码", ShadowToast.getTextOfLatestToast());

        edit.setText(inviteCodeOf(UserSession.token));
        form.getChildAt(2).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SimpleDialog && dialog.isShowing());
        assertEquals("邀请码错误，请输入好友分享的8位数字邀请码。", ((TextView) dialog.findViewById(R.id.titleTextView)).getText().toString());
        assertFalse(page.isFinishing());

        edit.setText(friendCode);
        form.getChildAt(2).performClick();
        until(page::isFinishing);
        assertEquals("验证成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        UserSession.token = Screens.serverLogin("13500135003");
        Activity about = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        assertTrue(((TextView) about.findViewById(R.id.textView)).getText().toString().startsWith("SongMoney"));
        about.findViewById(R.id.feedbackEnter).performClick();
        Activity feedback = Screens.follow(about, 100);
        assertTrue(feedback instanceof FeedBackActivity);
        assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.toolbarTitle)).getText().toString());

        feedback.findViewById(R.id.feedbackBtn).performClick();
        Screens.follow(feedback, 3000);
        until(() -> "反馈失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feedbackEdt)).setText("  歌曲再多一些  ");
        feedback.findViewById(R.id.feedbackBtn).performClick();
        until(feedback::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
