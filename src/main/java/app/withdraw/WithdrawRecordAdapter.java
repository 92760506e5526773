/*
 * Lists withdrawal records in a RecyclerView. onCreateViewHolder inflates a row and caches its
 * title, date, amount and operation text views, and onBindViewHolder copies the four strings of
 * the record at that position into them. The record list is kept as given and its size is the item
 * count.
 */
package app.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Withdraw record adapter
 *
 * @param data Withdraw records
 */
public final class WithdrawRecordAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the caller without copying; RecyclerView must be notified after the caller
     * changes it so counts and binds stay in step.
     */
    public final List<WithdrawRecordData> data;

    /**
     * Recyclerview item view holder for Withdraw record
     *
     */
    public static final class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final TextView date;
        public final TextView money;
        public final TextView operation;

        /**
         * One viewById variable is reused for the four lookups; each cast follows its own null
         * check, so a layout missing an id fails here rather than at bind.
         */
        public WithdrawRecordViewHolder(View itemView) {
            super(itemView);
            if (itemView == null) {
                Intrinsics.checkNotNullParameter(null, "itemView");
            }
            View viewById = itemView.findViewById(R.id.withdrawTitle);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "itemView.findViewById(R.id.withdrawTitle)");
            this.title = (TextView)viewById;
            viewById = itemView.findViewById(R.id.date);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "itemView.findViewById(R.id.date)");
            this.date = (TextView)viewById;
            viewById = itemView.findViewById(R.id.withdrawMoney);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "itemView.findViewById(R.id.withdrawMoney)");
            this.money = (TextView)viewById;
            viewById = itemView.findViewById(R.id.operation);
            Intrinsics.checkExpressionValueIsNotNull(viewById, "itemView.findViewById(R.id.operation)");
            this.operation = (TextView)viewById;
        }
    }

    public WithdrawRecordAdapter(List<WithdrawRecordData> data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
        }
        this.data = data;
    }

    /**
     * Sets all four texts on each bind, so a recycled holder shows nothing left over from its
     * previous record.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
        }
        WithdrawRecordViewHolder viewHolder = (WithdrawRecordViewHolder) holder;
        WithdrawRecordData record = this.data.get(position);
        viewHolder.title.setText(record.title);
        viewHolder.date.setText(record.date);
        viewHolder.money.setText(record.money);
        viewHolder.operation.setText(record.operation);
    }

    /**
     * Single row type with viewType ignored; attachToRoot is false because RecyclerView attaches
     * the row itself, while the parent still supplies layout params.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withrecord_record, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        RecyclerView.ViewHolder holder = new WithdrawRecordViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {

        return this.data.size();
    }
}
