/*
 * Binds Task rows into a list. Each row's status, and for some statuses its taskId, decides which
 * of two buttons shows, the button's background and label, and whether the coin reward is visible.
 * Buttons meant to draw attention are kept in the buttons set while bound. One infinitely
 * repeating ValueAnimator, started in the constructor, feeds a ButtonScaleListener built with this
 * adapter, and clearAnimations cancels it and empties the set. Row clicks go to a listener built
 * from this adapter, the position and the holder.
 */
package app.dialog.checkin.model;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ItemClickListener;
import app.home.fragment.Task;

import com.priroto.songmoney.R;

import kotlin.text.StringsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class TaskListAdapter extends RecyclerView.Adapter {
    public final List<Task> tasks;

    /**
     * onBindViewHolder removes a holder's two buttons and adds back only those its branch selects,
     * so the set reflects the latest bind of each holder.
     */
    public Set<Button> buttons;

    /**
     * Created and started only in the constructor; once clearAnimations cancels it, nothing in
     * this class restarts it.
     */
    public ValueAnimator countdownAnimator;

    public ItemClickListener itemClickListener;

    public static final class TaskViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public final TextView description;

        public final ImageView icon;

        public final TextView coins;

        public final ImageView coinIcon;

        public final Button button;

        public final Button bigButton;

        /**
         * item_task must contain all seven ids; a missing one leaves its field null and binding
         * then fails.
         */
        public TaskViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.taskTitle);
            this.title = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.taskDesc);
            this.description = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.taskIcon);
            this.icon = (ImageView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.taskCoins);
            this.coins = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.coinIcon);
            this.coinIcon = (ImageView) findViewById5;
            View findViewById6 = itemView.findViewById(R.id.button);
            this.button = (Button) findViewById6;
            View findViewById7 = itemView.findViewById(R.id.bigButton);
            this.bigButton = (Button) findViewById7;
        }
    }

    public TaskListAdapter(List<Task> data) {
        tasks = data;
        buttons = new LinkedHashSet<>();
        // Runs before countdownAnimator is assigned, so here it only clears the newly made set.
        clearAnimations();
        // Animates from 1.0 to 1.1 over 800 ms, then reverses, forever: one full grow-and-shrink
        // cycle takes 1600 ms.
        countdownAnimator = ValueAnimator.ofFloat(1.0f, 1.1f);
        if (countdownAnimator != null)
            countdownAnimator.setRepeatCount(ValueAnimator.INFINITE);
        if (countdownAnimator != null)
            countdownAnimator.setRepeatMode(ValueAnimator.REVERSE);
        if (countdownAnimator != null)
            countdownAnimator.setDuration(800);
        if (countdownAnimator != null)
            countdownAnimator.addUpdateListener(new ButtonScaleListener(this));
        if (countdownAnimator != null)
            countdownAnimator.start();
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TaskViewHolder h = (TaskViewHolder) holder;
        h.title.setText(tasks.get(position).title);
        h.description.setText(tasks.get(position).desc);
        // Coins are shown with a plus prefix, e.g. 50 becomes "+50".
        h.coins.setText("+" + tasks.get(position).coins);
        // This is app.dialog.checkin.model.ItemClickListener, not the imported app.common
        // interface held in itemClickListener; the qualified name is what keeps the two apart.
        h.itemView.setOnClickListener(new app.dialog.checkin.model.ItemClickListener(this, position, h));
        // A recycled holder's buttons are dropped from the pulsing set first. Only the
        // branches below that want the pulse add it back.
        buttons.remove(h.button);
        buttons.remove(h.bigButton);
        // RESIDENT and DONE_ENTRY can hide the small button, and holders are recycled, so it is
        // made visible again before the status branches run.
        h.button.setVisibility(View.VISIBLE);
        // A status with no matching case gets only the reset above and the icon below, and its
        // other views stay as a previous bind left them; a null status throws NullPointerException
        // at this switch.
        switch (tasks.get(position).status) {
            // In every branch, a null or blank buttonText (whitespace only counts as blank) falls
            // back to a fixed default label.
            case TODO:
                // INVISIBLE keeps the big button's space in the layout, whereas GONE in other
                // branches removes it.
                h.bigButton.setVisibility(View.INVISIBLE);
                h.button.setBackgroundResource(R.drawable.shape_arc_rect_blue_20dp);
                h.coins.setVisibility(View.VISIBLE);
                h.coinIcon.setVisibility(View.VISIBLE);
                if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                    h.button.setText("去完成");
                } else {
                    h.button.setText(tasks.get(position).buttonText);
                }
                break;
            case CAN_GET:
                h.bigButton.setVisibility(View.INVISIBLE);
                h.button.setBackgroundResource(R.drawable.shape_arc_rect_orange);
                h.coins.setVisibility(View.VISIBLE);
                h.coinIcon.setVisibility(View.VISIBLE);
                // Only NOVEL_BREAK_BLOCKADE has its own default label; every other claimable task
                // uses the generic one.
                switch (tasks.get(position).taskId) {
                    case NOVEL_BREAK_BLOCKADE:
                        if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                            h.button.setText("立即闯关");
                        } else {
                            h.button.setText(tasks.get(position).buttonText);
                        }
                        break;
                    default:
                        if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                            h.button.setText("立即领取");
                        } else {
                            h.button.setText(tasks.get(position).buttonText);
                        }
                        break;
                }
                // CAN_GET is the only status whose small button joins the pulsing set.
                buttons.add(h.button);
                break;
            case DONE:
                // Done rows drop the coin reward and the big button entirely, leaving just the
                // gray small button.
                h.bigButton.setVisibility(View.GONE);
                h.button.setBackgroundResource(R.drawable.shape_arc_rect_gray);
                h.coins.setVisibility(View.GONE);
                h.coinIcon.setVisibility(View.GONE);

                if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                    h.button.setText("已完成");
                } else {
                    h.button.setText(tasks.get(position).buttonText);
                }
                break;
            case RESIDENT:
                // Both buttons get the label first, because which one shows is decided by the
                // taskId switch below.
                if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                    h.button.setText("去完成");
                    h.bigButton.setText("去完成");
                } else {
                    h.button.setText(tasks.get(position).buttonText);
                    h.bigButton.setText(tasks.get(position).buttonText);
                }
                // Only LUCKY_DRAW and TIGER_MACHINE swap to the big button, hide the coin reward
                // and pulse. Other RESIDENT tasks show the small button with the coin reward.
                switch (tasks.get(position).taskId) {
                    case LUCKY_DRAW:
                        h.coins.setVisibility(View.GONE);
                        h.coinIcon.setVisibility(View.GONE);
                        h.button.setVisibility(View.GONE);
                        h.bigButton.setVisibility(View.VISIBLE);
                        buttons.add(h.bigButton);
                        break;
                    case TIGER_MACHINE:
                        h.coins.setVisibility(View.GONE);
                        h.coinIcon.setVisibility(View.GONE);
                        h.button.setVisibility(View.GONE);
                        h.bigButton.setVisibility(View.VISIBLE);
                        buttons.add(h.bigButton);
                        break;
                    default:
                        // The blue background is set again here because the holder may last have
                        // shown another status.
                        h.bigButton.setVisibility(View.INVISIBLE);
                        h.button.setBackgroundResource(R.drawable.shape_arc_rect_blue_20dp);
                        h.coins.setVisibility(View.VISIBLE);
                        h.coinIcon.setVisibility(View.VISIBLE);
                        break;
                }
                break;
            // Waiting rows use the same gray button as done rows but keep the coin reward visible.
            case WAITING_TODO:
                h.bigButton.setVisibility(View.GONE);
                h.button.setBackgroundResource(R.drawable.shape_arc_rect_gray);
                h.coins.setVisibility(View.VISIBLE);
                h.coinIcon.setVisibility(View.VISIBLE);

                if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                    h.button.setText("待完成");
                } else {
                    h.button.setText(tasks.get(position).buttonText);
                }
                break;
            case DONE_ENTRY:
                // Every DONE_ENTRY row shows only the big button; READ_NOVEL gets a different
                // default label from other tasks.
                switch (tasks.get(position).taskId) {
                    case READ_NOVEL:
                        if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                            h.button.setText("立即阅读");
                            h.bigButton.setText("立即阅读");
                        } else {
                            h.button.setText(tasks.get(position).buttonText);
                            h.bigButton.setText(tasks.get(position).buttonText);
                        }
                        break;
                    default:
                        if ((tasks.get(position).buttonText == null || StringsKt.isBlank(tasks.get(position).buttonText))) {
                            h.button.setText("入口");
                            h.bigButton.setText("入口");
                        } else {
                            h.button.setText(tasks.get(position).buttonText);
                            h.bigButton.setText(tasks.get(position).buttonText);
                        }
                        break;
                }
                // The small button's background is left as a previous bind set it, since the
                // button stays hidden here.
                h.button.setVisibility(View.GONE);
                h.coins.setVisibility(View.GONE);
                h.coinIcon.setVisibility(View.GONE);
                h.bigButton.setVisibility(View.VISIBLE);
                break;
        }
        // The icon comes from the taskId's iconRes for every status, including statuses no case
        // matched.
        h.icon.setImageResource(tasks.get(position).taskId.iconRes);
    }

    /**
     * Handles a null animator. Cancelling stops the repeat and clearing drops every button
     * reference; later binds add buttons back to the set but do not restart the animator.
     */
    public final void clearAnimations() {
        ValueAnimator valueAnimator = countdownAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        buttons.clear();
    }
}
