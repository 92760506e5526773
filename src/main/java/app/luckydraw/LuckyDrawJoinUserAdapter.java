/*
 * Shows lucky-draw participants in a RecyclerView, one row per user, with the name as text and the
 * avatar loaded through Glide. onCreateViewHolder inflates the row and caches its two views, and
 * onBindViewHolder fills them from the list entry at the given position.
 */
package app.luckydraw;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 *  幸运抽奖参与用户列表适配器
 */
public final class LuckyDrawJoinUserAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference from the constructor; getItemCount and every bind read it directly.
     */
    public final List<LuckyDrawJoinUser> users;

    /**
     * Recyclerview item view holder for lucky draw user
     *
     */
    public static final class LuckyDrawUserViewHolder extends RecyclerView.ViewHolder {
        public final TextView userName;
        public final ImageView userIcon;

        public LuckyDrawUserViewHolder(View view) {
            super(view);
            if (view == null){
                Intrinsics.checkNotNullParameter(null, "itemView");
            }
            View textViewUserName = view.findViewById(R.id.textViewUserName);
            Intrinsics.checkExpressionValueIsNotNull(textViewUserName,"itemView.findViewById(R.id.textViewUserName)");
            this.userName = (TextView)textViewUserName;

            View imageViewUserIcon = view.findViewById(R.id.imageViewUserIcon);
            Intrinsics.checkExpressionValueIsNotNull(imageViewUserIcon,"itemView.findViewById(R.id.imageViewUserIcon)");
            this.userIcon = (ImageView)imageViewUserIcon;
        }
    }


    public LuckyDrawJoinUserAdapter(List<LuckyDrawJoinUser> users){
        if (users == null){
            Intrinsics.checkNotNullParameter(null, "dataList");
        }
        this.users = users;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
        }
        LuckyDrawUserViewHolder viewHolder = (LuckyDrawUserViewHolder) holder;
        // Holders are reused, so both views are rewritten on every bind, and into() on the same
        // ImageView replaces that view's earlier Glide request. The request uses the application
        // context, so it follows the application's lifecycle rather than the screen's, and
        // DiskCacheStrategy.ALL keeps both source and transformed images on disk.
        viewHolder.userName.setText(users.get(position).name);
        // load the avatar image into the icon view
        ((RequestBuilder) Glide.with(WPApplication.companion.getContext())
                .load(users.get(position).avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(viewHolder.userIcon);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
        }
        // Inflating with a null root leaves the row without layout params from the parent, so the
        // item layout's root width and height attributes are not applied and RecyclerView gives it
        // default params instead.
        View view = View.inflate(parent.getContext(), R.layout.item_lucky_draw_join_user, null);
        Intrinsics.checkExpressionValueIsNotNull(view,"View.inflate(parent.cont\u2026ucky_draw_join_user,null)");
        LuckyDrawUserViewHolder holder = new LuckyDrawUserViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
