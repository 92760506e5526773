/*
 * RecyclerView adapter for the rows of the "me" menu. Each row is inflated from item_me. On bind,
 * the row gets its icon resource and text from the MeMenuData at that position, plus a fresh
 * MeMenuClickListener. That listener sends clicks to whatever clickListener the adapter holds at
 * click time.
 */
package app.me.menu;

import app.common.ItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;

import java.util.List;

public final class MeMenuAdapter extends RecyclerView.Adapter<MeMenuAdapter.MeMenuViewHolder> {
    /**
     * May be null or set after binding, because the click listener reads it only when a click
     * happens.
     */
    public ItemClickListener clickListener;
    /**
     * The same list the caller passed in; it is not copied, so outside changes show up once the
     * adapter is notified.
     */
    public final List<MeMenuData> items;

    @Override
    public MeMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_me, parent, false);
        return new MeMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MeMenuViewHolder holder, int position) {
        holder.iconView.setImageResource(this.items.get(position).image);
        holder.descView.setText(this.items.get(position).desc);
        // A new listener is attached on every bind and holds the position from that bind.
        holder.itemView.setOnClickListener(new MeMenuClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        // The row count is the list's current size, so an empty list shows no rows.
        return this.items.size();
    }

    public MeMenuAdapter(List<MeMenuData> data) {
        super();
        this.items = data;
    }

    public static final class MeMenuViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView descView;

        /**
         * Finds the icon and description views once per inflated row; onBindViewHolder then reuses
         * them.
         */
        public MeMenuViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(androidx.loader.R.id.icon);
            this.descView = (TextView) itemView.findViewById(R.id.desc);
            ImageView arrowView = (ImageView) itemView.findViewById(R.id.arrow);
        }
    }
}
