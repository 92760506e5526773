/*
 * Grid adapter for the withdrawal amount tiers. onCreateViewHolder inflates item_withdraw and
 * makes each cell a third of screenWidth wide, with height 0.77 of that width. onBindViewHolder
 * shows the money amount and its price in coins, and grays both texts when the tier is not
 * enabled. It also picks selected or unselected backgrounds, with a matching style for the
 * newer-only label. The click listener goes on contentView and passes clicks to the adapter's
 * clickListener.
 */
package app.withdraw;

import app.common.ItemClickListener;
import app.common.UserSession;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;

import java.math.BigDecimal;
import java.util.List;

public final class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.WithdrawViewHolder> {
    public final int screenWidth;
    /**
     * Read at click time by WithdrawClickListener; null means clicks are ignored.
     */
    public ItemClickListener clickListener;
    /**
     * The caller's list as passed in, not a copy.
     */
    public final List<WithdrawData> items;

    @Override
    public WithdrawViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false);
        // Integer division then truncation: a screenWidth of 1080 gives a width of 360 and a
        // height of (int)(360 × 0.77) = 277.
        int rw = this.screenWidth / 3;
        // RelativeLayout params are applied to every cell, whatever kind of parent it ends up in.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(rw, (int)((double)rw * 0.77));
        view.setLayoutParams(lp);
        return new WithdrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WithdrawViewHolder holder, int position) {
        WithdrawData data = this.items.get(position);
        // money is a BigDecimal printed by its toString, so 0.3 shows as "0.3元".
        holder.getCurrentMoneyView().setText(data.money + "元");
        TextView coinsView = holder.getCoinsView();
        StringBuilder priceText = new StringBuilder("售价：");
        // The price is money times coinRate as BigDecimals, and the result's scale is the sum of
        // both scales: 0.3 times a rate of 10000 with scale 0 prints 3000.0.
        coinsView.setText(priceText.append(data.money.multiply(new BigDecimal(UserSession.coinRate))).append("金币").toString());
        // Enabled tiers use black text and disabled ones gray. The color is read from the
        // application instance's resources, not from the holder's context.
        int resourceId = data.enable ? R.color.black : R.color.gray;
        holder.getCurrentMoneyView().setTextColor(WPApplication.Companion.getInstance().getResources().getColor(resourceId));
        resourceId = data.enable ? R.color.black : R.color.gray;
        holder.getCoinsView().setTextColor(WPApplication.Companion.getInstance().getResources().getColor(resourceId));
        // Every branch sets the label's visibility explicitly. Holders are reused, so a VISIBLE
        // label left from an earlier bind would otherwise stay on screen.
        if (data.getSelected()) {
            holder.contentView.setBackgroundResource(R.drawable.withdraw_bg_selected);
            if (!data.getNewerOnly()) {
                holder.newerOnlyLabel.setVisibility(View.GONE);
            } else {
                holder.newerOnlyLabel.setBackgroundResource(R.drawable.withdraw_newer_only_selected);
                holder.newerOnlyLabel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.contentView.setBackgroundResource(R.drawable.withdraw_bg_unselected);
            if (!data.getNewerOnly()) {
                holder.newerOnlyLabel.setVisibility(View.GONE);
            } else {
                holder.newerOnlyLabel.setBackgroundResource(R.drawable.withdraw_newer_only_unselected);
                holder.newerOnlyLabel.setVisibility(View.VISIBLE);
            }
        }

        // The listener goes on contentView, not on itemView, and holds the position from this
        // bind.
        holder.contentView.setOnClickListener(new WithdrawClickListener(this, position, holder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * screenWidth is kept only for sizing cells in onCreateViewHolder.
     */
    public WithdrawAdapter(List<WithdrawData> data, int screenWidth) {
        super();
        this.items = data;
        this.screenWidth = screenWidth;
    }

    /**
     * Holds the four views that onBindViewHolder updates, found once per inflated cell.
     */
    public static final class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public final TextView coinsView;
        public final TextView currentMoneyView;
        public final View contentView;
        public final TextView newerOnlyLabel;

        public final TextView getCoinsView() {
            return this.coinsView;
        }

        public final TextView getCurrentMoneyView() {
            return this.currentMoneyView;
        }

        public WithdrawViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView.findViewById(R.id.contentView);
            this.newerOnlyLabel = (TextView) itemView.findViewById(R.id.newerOnlyLabel);
            this.coinsView = (TextView) itemView.findViewById(R.id.coins);
            this.currentMoneyView = (TextView) itemView.findViewById(R.id.currentMoneyTextView);
        }
    }
}
