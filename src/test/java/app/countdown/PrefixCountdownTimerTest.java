package app.countdown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lucky draw countdown text: prefix, then hours, minutes, seconds and millis. */
@RunWith(RobolectricTestRunner.class)
public class PrefixCountdownTimerTest {
    @Test
    public void writesRemainingTimeAfterPrefix() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        new PrefixCountdownTimer(3723456L, 41L, view, "倒计时：").start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("倒计时：01:02:03:456", view.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(41 * 24));
        assertEquals("倒计时：01:02:02:472", view.getText().toString());
    }
}
