/*
 * RecyclerView adapter that shows theme entries from AdCache.rewardVideoAds as text cells sized
 * from a given width. onCreateViewHolder inflates and sizes each cell. onBindViewHolder fills in
 * its text and selected state and attaches an ItemClickListener, which reports clicks through the
 * listener field.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AdCache;
import app.common.ThemeInfo;

import com.priroto.songmoney.R;

import kotlin.jvm.internal.Intrinsics;

public final class MusicThemeAdapter extends RecyclerView.Adapter {
    public final int itemWidth;
    /**
     * Set by the owner; while it is null, clicks are ignored.
     */
    public app.common.ItemClickListener listener;

    public static final class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ThemeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public MusicThemeAdapter(int width) {
        this.itemWidth = width;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ThemeViewHolder; the inflated
        // layout root must be a TextView for the setText cast to work.
        ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        ThemeInfo theme = AdCache.rewardVideoAds.get(position);
        ((TextView) themeHolder.itemView).setText(theme.title);
        themeHolder.itemView.setSelected(theme.isChoosed);
        themeHolder.itemView.setOnClickListener(new ItemClickListener(this, position, themeHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_theme, parent, false);
        // Integer division: a width of 1000 gives cells 333 pixels wide and (int) 133.2 = 133
        // pixels high.
        int cellWidth = itemWidth / 3;  // each item is a third of the width, its height 0.4 of that
        view.setLayoutParams(new RelativeLayout.LayoutParams(cellWidth, (int) (cellWidth * 0.4)));
        return new ThemeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // rewardVideoAds needs at least 4 entries, or get fails while binding.
        return 4;
    }
}
