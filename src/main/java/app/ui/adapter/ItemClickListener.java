/*
 * Click handler bound to one adapter row; it forwards the row position and item view to the
 * adapter's item click listener.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ItemClickListener implements View.OnClickListener {
    public final MusicThemeAdapter adapter;
    public final int position;
    public final MusicThemeAdapter.ThemeViewHolder holder;

    public ItemClickListener(MusicThemeAdapter adapter, int position, MusicThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The position is fixed when the row is bound, but the adapter's listener is read at click
        // time, so a listener set later still receives clicks.
        if (position != RecyclerView.NO_POSITION) {
            app.common.ItemClickListener listener = adapter.listener;
            if (listener != null) {
                listener.onItemClick(position, holder.itemView);
            }
        }
    }
}
