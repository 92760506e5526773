/*
 * Handles a click on a lucky-draw card: when the stored position is valid, it passes that position
 * and a view to the adapter's item listener, then logs an analytics click event through the
 * application context. Each instance fixes its mode, position, adapter and holder at construction.
 */
package unnamed;

import app.common.ItemClickListener;
import app.luckydraw.LuckyDrawDoubleCardAdapter;

import android.content.Context;
import android.view.View;

import com.priroto.walkerpal.WPApplication;
import com.umeng.analytics.MobclickAgent;

public final class CardClickListener implements View.OnClickListener{
    /**
     * Only 0 and 1 are handled; any other value makes onClick throw.
     */
    public final int mode;
    public final int position;
    /**
     * Held as Object and cast in onClick, so it must be a LuckyDrawDoubleCardAdapter or the click
     * fails with ClassCastException.
     */
    public final Object adapter;
    public final Object holder;

    public CardClickListener(int mode, int position, Object adapter, Object holder) {
        this.mode = mode;
        this.position = position;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 reports the card's button, mode 1 the whole item view
        switch (this.mode) {
            case 0:
                LuckyDrawDoubleCardAdapter.LuckyDrawCardViewHolder holder = (LuckyDrawDoubleCardAdapter.LuckyDrawCardViewHolder) this.holder;
                ItemClickListener listener;
                // A position of -1 skips the whole click: no listener call and no analytics event.
                if ((position != -1)) {
                    if (((LuckyDrawDoubleCardAdapter) this.adapter).listener != null)
                        ((LuckyDrawDoubleCardAdapter) this.adapter).listener.onItemClick(position, holder.button);
                    // The event is logged even when no listener is set, but only if the
                    // application context is available.
                    Context ctx = WPApplication.Companion.getContext();
                    if (ctx != null)
                        MobclickAgent.onEvent(ctx, "100yuan", "ClickCard");
                }
                break;
            case 1:
                if (position != -1) {
                    listener = ((LuckyDrawDoubleCardAdapter) this.adapter).listener;
                    if (listener != null)
                        listener.onItemClick(position, ((LuckyDrawDoubleCardAdapter.LuckyDrawCardViewHolder) this.holder).itemView);
                    Context ctx = WPApplication.Companion.getContext();
                    if (ctx != null)
                        MobclickAgent.onEvent(ctx, "100yuan", "ClickCard");
                }
                break;
            default:
                throw null;
        }
    }
}
