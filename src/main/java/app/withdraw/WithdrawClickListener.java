/*
 * Sends a click on a withdrawal cell to the adapter's current clickListener, with the position
 * from binding and the holder's contentView. If the listener is null when the click happens,
 * nothing is sent.
 */
package app.withdraw;

import app.common.ItemClickListener;

import android.view.View;

public final class WithdrawClickListener implements View.OnClickListener {
    public final WithdrawAdapter adapter;
    public final int position;
    public final WithdrawAdapter.WithdrawViewHolder holder;

    @Override
    public final void onClick(View v) {
        // -1 is RecyclerView's no-position value; such clicks are dropped.
        if (this.position != -1) {
            ItemClickListener cl = this.adapter.clickListener;
            if (cl != null) {
                cl.onItemClick(this.position, this.holder.contentView);
            }
        }

    }

    public WithdrawClickListener(WithdrawAdapter adapter, int position, WithdrawAdapter.WithdrawViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }
}
