/*
 * Binds a list of lucky-draw cards into RecyclerView rows inflated from one item layout.
 * onCreateViewHolder builds a holder that caches the time, name and button views, and
 * onBindViewHolder writes the card's time and picks colours, button background, label and
 * clickability. It checks the claimed flag first and the stage only when the card is unclaimed.
 * Every bind attaches two CardClickListener instances carrying the row position, the adapter and
 * the holder.
 */
package app.luckydraw;

import app.common.ItemClickListener;
import unnamed.CardClickListener;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *  幸运抽奖卡片列表适配器
 */
public final class LuckyDrawDoubleCardAdapter extends RecyclerView.Adapter {

    /**
     * One palette per card state, chosen in onBindViewHolder; the not-started, available and
     * claimed titles share one value and only the expired title differs.
     */
    public static final int notStartedTitleColor = Color.parseColor("#414141");//未开始标题颜色
    public static final int availableTitleColor = Color.parseColor("#414141");//可用标题颜色
    public static final int expiredTitleColor = Color.parseColor("#30000000");//已失效标题颜色
    public static final int claimedTitleColor = Color.parseColor("#414141");//已领取标题颜色

    public static final int notStartedSubtitleColor = Color.parseColor("#B8540202");//未开始副标题颜色
    public static final int availableSubtitleColor = Color.parseColor("#B8540202");//可用副标题颜色
    public static final int expiredSubtitleColor = Color.parseColor("#30000000");//已失效副标题颜色
    public static final int claimedSubtitleColor = Color.parseColor("#B8540202");//已领取副标题颜色

    public static final int notStartedButtonTextColor = Color.parseColor("#FFFFFF");//未开始按钮文字颜色
    public static final int availableButtonTextColor = Color.parseColor("#FFFFFF");//可用按钮文字颜色
    public static final int expiredButtonTextColor = Color.parseColor("#9CFFFFFF");//已失效按钮文字颜色
    public static final int claimedButtonTextColor = Color.parseColor("#FFFFFF");//已领取按钮文字颜色

    /**
     * Assigned straight from the constructor argument with no copy, so later edits by the caller
     * show up at the next count or bind once RecyclerView is notified.
     */
    public final List<LuckyDrawCard> cards;
    public ItemClickListener listener;

    /**
     * Recyclerview item view holder for lucky draw card
     *
     */
    public static final class LuckyDrawCardViewHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView cardName;
        public final TextView button;

        /**
         * Looks up the three text views once per holder so binds don't repeat findViewById; each
         * lookup goes through Kotlin's expression null check, which fails when the layout lacks
         * that id.
         */
        public LuckyDrawCardViewHolder(View view) {
            super(view);
            if (view == null){
                Intrinsics.checkNotNullParameter(null, "itemView");
            }
            View textViewTime = view.findViewById(R.id.textViewTime);
            Intrinsics.checkExpressionValueIsNotNull(textViewTime,"itemView.findViewById(R.id.textViewTime)");
            this.time = (TextView) textViewTime;

            View textViewCardName = view.findViewById(R.id.textViewCardName);
            Intrinsics.checkExpressionValueIsNotNull(textViewCardName,"itemView.findViewById(R.id.textViewCardName)");
            this.cardName = (TextView) textViewCardName;

            View textViewButton = view.findViewById(R.id.textViewButton);
            Intrinsics.checkExpressionValueIsNotNull(textViewButton,"itemView.findViewById(R.id.textViewButton)");
            this.button = (TextView) textViewButton;
        }
    }


    public LuckyDrawDoubleCardAdapter(List<LuckyDrawCard> cards){
        if (cards == null){
            Intrinsics.checkNotNullParameter(null, "data");
        }
        this.cards = cards;
    }

    /**
     * Holders are recycled, so each branch rewrites every styled property; an unclaimed card whose
     * stage is not 1, 2 or 3 only gets its time text and listeners and keeps the rest from the
     * holder's earlier bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
        }
        final LuckyDrawCardViewHolder viewHolder = (LuckyDrawCardViewHolder) holder;
        viewHolder.time.setText(cards.get(position).time);
        // The first argument tells the two listeners apart, 0 for the button and 1 for the whole
        // row, with position fixed at bind time. They are attached before styling because
        // setOnClickListener makes a view clickable, and the branches below then set clickability
        // explicitly.
        viewHolder.button.setOnClickListener(new CardClickListener(0, position, this, viewHolder));
        viewHolder.itemView.setOnClickListener(new CardClickListener(1, position, this, viewHolder));
        //根据当期的领取情况确定卡片的显示情况
        if (cards.get(position).claimed == 1){
            // Claimed wins over stage: a card with claimed 1 and stage 2 still gets the claimed
            // colours, the not-started button shape and an unclickable button and row, and the
            // return skips the switch.
            viewHolder.time.setTextColor(claimedTitleColor);
            viewHolder.cardName.setTextColor(claimedSubtitleColor);
            viewHolder.button.setTextColor(claimedButtonTextColor);
            viewHolder.button.setBackgroundResource(R.drawable.shape_lucky_draw_card_button_not_time);
            viewHolder.button.setText("已领取");
            viewHolder.button.setClickable(false);
            View view = viewHolder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
            view.setClickable(false);
            return;
        }
        //根据当期的时间关卡确定卡片的显示情况
        switch (cards.get(position).stage){
            // Stage 1 shares the button background with claimed cards but shows 未开启; button and
            // row stay unclickable.
            case 1://未开始
                viewHolder.time.setTextColor(notStartedTitleColor);
                viewHolder.cardName.setTextColor(notStartedSubtitleColor);
                viewHolder.button.setTextColor(notStartedButtonTextColor);
                viewHolder.button.setBackgroundResource(R.drawable.shape_lucky_draw_card_button_not_time);
                viewHolder.button.setText("未开启");
                viewHolder.button.setClickable(false);
                View view = viewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view, "holder.itemView");
                view.setClickable(false);
                return;
            // Stage 2 is the only case that leaves button and row clickable, and the only one
            // using a selector drawable for the button background.
            case 2://可领取
                viewHolder.time.setTextColor(availableTitleColor);
                viewHolder.cardName.setTextColor(availableSubtitleColor);
                viewHolder.button.setTextColor(availableButtonTextColor);
                viewHolder.button.setBackgroundResource(R.drawable.selector_lucky_draw_card_button_available);
                viewHolder.button.setText("立即领取");
                viewHolder.button.setClickable(true);
                View view2 = viewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2,"holder.itemView");
                view2.setClickable(true);
                return;
            // Stage 3 uses the expired palette and its own button shape, with both views
            // unclickable.
            case 3://已失效
                viewHolder.time.setTextColor(expiredTitleColor);
                viewHolder.cardName.setTextColor(expiredSubtitleColor);
                viewHolder.button.setTextColor(expiredButtonTextColor);
                viewHolder.button.setBackgroundResource(R.drawable.shape_lucky_draw_card_button_overdue);
                viewHolder.button.setText("已失效");
                viewHolder.button.setClickable(false);
                View view4 = viewHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(view4, "holder.itemView");
                view4.setClickable(false);
                return;
            default:
                return;
        }
    }

    /**
     * Ignores viewType since there is one row layout; inflating with the parent but attachToRoot
     * false gives the row the parent's layout params while RecyclerView attaches it itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lucky_draw_double_card, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        LuckyDrawCardViewHolder holder = new LuckyDrawCardViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
