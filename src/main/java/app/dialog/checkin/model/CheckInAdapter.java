/*
 * Binds a list of ActivityInfo items into check-in cells of a fixed width, each showing a title
 * and an icon. Cell clicks go through CheckInItemClickListener to the adapter's itemClickListener,
 * carrying the item's level. Every icon view that gets bound is collected in iconViews.
 * updateButtonLabel rewrites the title of the first item whose level is 3 and refreshes the whole
 * list.
 */
package app.dialog.checkin.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ItemClickListener;
import app.home.fragment.ActivityInfo;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class CheckInAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied; updateButtonLabel edits entries in place, so the caller's
     * list sees the new title.
     */
    public final List<ActivityInfo> items;

    /**
     * Width in pixels written into each cell's layout params on bind; the constructor sets it to
     * 200.
     */
    public int itemWidth;
    /**
     * Insertion-ordered set of each distinct icon ImageView bound so far. Recycled holders reuse
     * the same view, so the set grows only with the number of holders created.
     */
    public Set<ImageView> iconViews;

    public ItemClickListener itemClickListener;

    public CheckInAdapter(FragmentActivity context, List<ActivityInfo> data) {
        items = data;
        iconViews = new LinkedHashSet<>();
        itemWidth = 200;
        int screenWidth = WPApplication.context.getResources().getDisplayMetrics().widthPixels;
        // computed but not applied; items keep the default width
        int cellWidth = screenWidth / 5;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity, parent, false);
        return new CheckInViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CheckInViewHolder h = (CheckInViewHolder) holder;
        h.title.setText(items.get(position).activityTitle);

        h.container.getLayoutParams().width = itemWidth;
        // The listener captures position at bind time. If items move without a rebind, a click
        // reports the level of whatever now sits at that index.
        h.itemView.setOnClickListener(new CheckInItemClickListener(this, position, h));
        // The item's count field is used as the drawable resource id.
        h.icon.setImageResource(items.get(position).count);
        if (!iconViews.contains(h.icon)) {
            iconViews.add(h.icon);
        }
    }

    /**
     * day 0, 1 and 2 select the three labels; any other value leaves label empty, and that empty
     * text is written as the title. Example: day 2 with the level-3 item at index 4 sets
     * items[4].activityTitle to the third label and refreshes once.
     */
    public final void updateButtonLabel(int day) {
        String label = "";
        switch (day) {
            case 0:
                label = "立即签到";
                break;
            case 1:
                label = "签到翻倍";
                break;
            case 2:
                label = "已签到";
                break;
        }
        for (int i = 0, size = items.size(); i < size; ++i) {
            // Only the first level-3 item is relabelled; if none exists, nothing changes and no
            // refresh happens.
            if (items.get(i).level == 3) {
                items.get(i).activityTitle = label;
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    public final void reset() {
    }

    public static final class CheckInViewHolder extends RecyclerView.ViewHolder {

        public final ConstraintLayout container;

        public final ImageView icon;

        public final TextView title;

        public CheckInViewHolder(View itemView) {
            super(itemView);
            // item_activity must contain cellContainer, activityIcon and activityTitle; a missing
            // id leaves its field null and binding then fails.
            View findViewById = itemView.findViewById(R.id.cellContainer);
            this.container = (ConstraintLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.activityIcon);
            this.icon = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.activityTitle);
            this.title = (TextView) findViewById3;
        }
    }

}
