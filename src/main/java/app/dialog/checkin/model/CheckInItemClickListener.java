/*
 * Handles a click on one check-in cell: it passes the clicked item's level, not its position, to
 * the adapter's itemClickListener along with the cell's view.
 */
package app.dialog.checkin.model;

import android.view.View;

import app.common.ItemClickListener;

public final class CheckInItemClickListener implements View.OnClickListener {
    public final CheckInAdapter adapter;

    public final int position;

    public final CheckInAdapter.CheckInViewHolder holder;

    @Override
    public final void onClick(View view) {
        // A position of -1, RecyclerView's NO_POSITION value, is ignored.
        if (this.position == -1) return;
        ItemClickListener itemClickListener = this.adapter.itemClickListener;
        // The listener is read at click time, so one set after binding still receives clicks.
        if (itemClickListener != null) {
            int level = this.adapter.items.get(this.position).level;
            View itemView = this.holder.itemView;
            itemClickListener.onItemClick(level, itemView);
        }
    }

    public CheckInItemClickListener(CheckInAdapter adapter, int position, CheckInAdapter.CheckInViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
