/*
 * Feeds a RecyclerView with card cells: onCreateViewHolder inflates a cell and wraps it in
 * CardViewHolder, which looks up the container, icon and title views once, and onBindViewHolder
 * sizes the cell and fills it from the card at that position. Owned cards show their own cover
 * image from the app's card_theme assets, and the rest show a shared placeholder image plus the
 * card's title. Images load through Glide as bitmaps with rounded corners, bound to the activity.
 * The item count is the size of the list passed in, which the adapter keeps by reference.
 */
package app.music.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Card;
import app.common.DebugFlags;
import com.priroto.songmoney.R;
import com.priroto.walkerpal.WPApplication;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public final class CardAdapter extends RecyclerView.Adapter {
    public final FragmentActivity activity;
    public final List<Card> cards;

    /**
     * Caches the three child views so binding does no repeated lookups; each lookup must find its
     * view or the Intrinsics check throws while the holder is built.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {
        public final ConstraintLayout container;
        public final ImageView icon;
        public final TextView titleView;

        public CardViewHolder(View itemView) {
        super(itemView);
        if (itemView == null) {
            Intrinsics.checkNotNullParameter(null, "itemView");
            throw null;
        }
        View findViewById = itemView.findViewById(R.id.cellContainer);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.cellContainer)");
        this.container = (ConstraintLayout) findViewById;
        View findViewById2 = itemView.findViewById(R.id.cardIcon);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "itemView.findViewById(R.id.cardIcon)");
        this.icon = (ImageView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.cardTitle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "itemView.findViewById(R.id.cardTitle)");
        this.titleView = (TextView) findViewById3;
    }

        public final ImageView getIcon() {
            return this.icon;
        }
    }

    /**
     * Width in pixels written into every cell's container on bind; a change applies to cells bound
     * afterwards.
     */
    public int cardWidth = 200;

    public CardAdapter(FragmentActivity activity, List<Card> data) {
        super();
        if (activity == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
        this.activity = activity;
        this.cards = data;
        Resources resources = WPApplication.Companion.getContext().getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "WPApplication.context.resources");
        // computed but not used
        int itemWidth = resources.getDisplayMetrics().widthPixels * 2 / 9;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // The cast holds because onCreateViewHolder returns only CardViewHolder instances; adding
        // another view type would need a check here.
        CardViewHolder cardHolder = (CardViewHolder) holder;
        ViewGroup.LayoutParams params = cardHolder.container.getLayoutParams();
        // Changes the container's existing params object rather than assigning a new one.
        params.width = this.cardWidth;
        StringBuilder sb = new StringBuilder();
        sb.append("cover--->");
        sb.append(cards.get(position).getCover());
        String message = sb.toString();
        if (message == null) {
            Intrinsics.checkNotNullParameter(null, "message");
            throw null;
        }
        // The cover message is built on every bind but written to the log only when the debug flag
        // is on.
        if (DebugFlags.enabled) {
            Log.d("CardAdapter", message);
        }
        // The got flag picks the branch: true loads the card's own cover, false loads the
        // placeholder and shows the title.
        if (cards.get(position).got) {
            // RoundedCorners takes its radius of 20 in pixels.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Intrinsics.checkExpressionValueIsNotNull(options, "RequestOptions.bitmapTransform(roundedCorners)");
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this.activity).asBitmap();
            requestBuilder.load("file:///android_asset/card_theme/" + cards.get(position).getCover());
            requestBuilder.apply(options).into(cardHolder.getIcon());
            // Owned cards take no space for a title.
            cardHolder.titleView.setVisibility(View.GONE);
        } else {
            RequestOptions options2 = RequestOptions.bitmapTransform(new RoundedCorners(20));
            Intrinsics.checkExpressionValueIsNotNull(options2, "RequestOptions.bitmapTransform(roundedCorners)");
            RequestBuilder requestBuilder2 = Glide.with(this.activity).asBitmap();
            // the model is set on the builder directly
            requestBuilder2.load("file:///android_asset/card_theme/card_not_get.webp");
            requestBuilder2.apply(options2).into(cardHolder.getIcon());
            // Visibility is reset here because a recycled holder may come from an owned card whose
            // title was set to GONE.
            cardHolder.titleView.setVisibility(View.VISIBLE);
            cardHolder.titleView.setText(cards.get(position).title);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        // Inflates without attaching so RecyclerView can add the view itself, using the parent
        // only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_view, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "view");
        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
