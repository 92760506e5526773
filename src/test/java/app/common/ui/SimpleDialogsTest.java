package app.common.ui;

import static app.alert.AlertDialogsTest.click;
import static app.alert.AlertDialogsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.priroto.walkerpal.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The plain prompts: a title with confirm and cancel, and the three-button notice. */
@RunWith(RobolectricTestRunner.class)
public class SimpleDialogsTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void loginPromptRunsItsButtonsAndStaysWhenAskedTo() {
        SimpleDialog dialog = new SimpleDialog(activity, "需要登录", "登录", "取消");
        dialog.confirmCallback = () -> heard("login");
        dialog.cancelCallback = () -> heard("cancel");
        dialog.show();
        assertEquals("需要登录", text(dialog, R.id.titleTextView));
        dialog.autoDismiss = false;
        click(dialog, R.id.confirmButton);
        assertTrue(dialog.isShowing());
        dialog.autoDismiss = true;
        click(dialog, R.id.cancelButton);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("login", "cancel"), heard);

        // As InviteCodeActivity opens it: the mask leaves the cancel button out.
        SimpleDialog notice = new SimpleDialog(activity, "邀请码错误", "确定", null, 8);
        notice.show();
        assertEquals(View.GONE, notice.findViewById(R.id.cancelButton).getVisibility());
    }

    @Test
    public void evaluatePromptRunsEachButton() {
        EvaluateDialog dialog = new EvaluateDialog(activity, "喜欢就给个好评吧", "残忍拒绝", "去好评");
        dialog.ensureCallback = () -> heard("rate");
        dialog.show();
        assertEquals("去好评", text(dialog, R.id.ensureBtn));
        click(dialog, R.id.ensureBtn);
        assertFalse(dialog.isShowing());
        assertEquals(List.of("rate"), heard);
    }

    private Unit heard(String what) {
        heard.add(what);
        return Unit.INSTANCE;
    }
}
