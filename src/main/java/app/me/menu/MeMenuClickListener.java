/*
 * Sends a row click from the "me" menu to the adapter's current clickListener, along with the
 * position from binding and the row's whole itemView. The listener is read at click time, so a
 * null one means the click is ignored.
 */
package app.me.menu;

import app.common.ItemClickListener;

import android.view.View;

public final class MeMenuClickListener implements View.OnClickListener {
    public final MeMenuAdapter adapter;
    public final int position;
    public final MeMenuAdapter.MeMenuViewHolder holder;

    @Override
    public final void onClick(View v) {
        // -1 is RecyclerView's no-position value; a row with it sends nothing.
        if (this.position != -1) {
            ItemClickListener cl = this.adapter.clickListener;
            if (cl != null) {
                cl.onItemClick(this.position, this.holder.itemView);
            }
        }

    }

    public MeMenuClickListener(MeMenuAdapter adapter, int position, MeMenuAdapter.MeMenuViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
