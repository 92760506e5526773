package app.dialog.checkin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.home.fragment.ActivityInfo;
import app.home.fragment.Task;
import app.home.fragment.TaskCategory;
import app.home.fragment.TaskId;
import app.home.fragment.TaskStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The task rows and the activity cells of the tasks home. */
@RunWith(RobolectricTestRunner.class)
public class CheckInAdaptersTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final FrameLayout parent = new FrameLayout(activity);
    private final List<String> clicked = new ArrayList<>();

    @Test
    public void taskRowsShowTheirStateAndReportClicks() {
        List<Task> tasks = List.of(task(TaskId.VIDEO_AD, TaskStatus.CAN_GET), task(TaskId.LUCKY_DRAW, TaskStatus.RESIDENT),
                task(TaskId.SHARE_TO_FRIEND, TaskStatus.DONE));
        TaskListAdapter adapter = new TaskListAdapter(tasks);
        adapter.itemClickListener = (position, view) -> clicked.add("task " + position);
        TaskListAdapter.TaskViewHolder claim = bind(adapter, 0);
        TaskListAdapter.TaskViewHolder draw = bind(adapter, 1);
        TaskListAdapter.TaskViewHolder done = bind(adapter, 2);

        assertEquals("立即领取", claim.button.getText().toString());
        assertEquals("+50", claim.coins.getText().toString());
        assertEquals(View.VISIBLE, draw.bigButton.getVisibility());
        assertEquals(View.GONE, draw.button.getVisibility());
        assertEquals("已完成", done.button.getText().toString());
        assertEquals(View.GONE, done.coins.getVisibility());
        assertTrue(adapter.buttons.contains(claim.button) && adapter.buttons.contains(draw.bigButton));

        draw.itemView.performClick();
        assertEquals(List.of("task 1"), clicked);
        adapter.clearAnimations();
    }

    @Test
    public void activityCellsPassTheirLevelAndRelabelTheCheckIn() {
        List<ActivityInfo> cells = new ArrayList<>(List.of(new ActivityInfo(1, com.priroto.songmoney.R.drawable.task_lucky_draw, "抽奖", 0),
                new ActivityInfo(3, com.priroto.songmoney.R.drawable.task_random_coins, "", 0)));
        CheckInAdapter adapter = new CheckInAdapter(activity, cells);
        adapter.itemClickListener = (level, view) -> clicked.add("level " + level);
        adapter.updateButtonLabel(1);
        CheckInAdapter.CheckInViewHolder checkIn = (CheckInAdapter.CheckInViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(checkIn, 1);

        assertEquals("签到翻倍", checkIn.title.getText().toString());
        assertEquals(200, checkIn.container.getLayoutParams().width);
        checkIn.itemView.performClick();
        assertEquals(List.of("level 3"), clicked);
    }

    private TaskListAdapter.TaskViewHolder bind(TaskListAdapter adapter, int position) {
        TaskListAdapter.TaskViewHolder holder = (TaskListAdapter.TaskViewHolder) adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private static Task task(TaskId id, TaskStatus status) {
        return new Task(id, id.serverName, "", "", 50, status, TaskCategory.EVERY_DAY, 0, 0, "");
    }
}
