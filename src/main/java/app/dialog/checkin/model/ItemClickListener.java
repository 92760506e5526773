/*
 * Click handler for one task row. It forwards the click, with the row's stored position and its
 * item view, to the item click listener that the adapter holds at the moment of the click.
 */
package app.dialog.checkin.model;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


public final class ItemClickListener implements View.OnClickListener {
    public final TaskListAdapter adapter;
    public final int position;
    public final TaskListAdapter.TaskViewHolder holder;

    public ItemClickListener(TaskListAdapter adapter, int position, TaskListAdapter.TaskViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int i = this.position;
        // A position of -1 is dropped, and so is a click that arrives while the adapter has no
        // listener set.
        if (i != -1) {
            app.common.ItemClickListener clickListener = this.adapter.itemClickListener;
            if (clickListener != null) {
                View view = this.holder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
                clickListener.onItemClick(i, view);
            }
        }
    }
}
