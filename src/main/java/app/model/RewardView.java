/*
 * Pairs a reward amount with the image view and the coins text view that display it, and exposes
 * both views through getters.
 */
package app.model;

import android.widget.ImageView;
import android.widget.TextView;

public final class RewardView {
    public final int amount;
    public final ImageView image;
    public final TextView coins;

    public RewardView(int amount, ImageView img, TextView coins) {
        this.amount = amount;
        this.image = img;
        this.coins = coins;
    }

    public final ImageView getImageView() {
        return image;
    }

    public final TextView getCoinsView() {
        return coins;
    }
}
