/*
 * Card model read from JSON by Gson, whose SerializedName keys map is_got, cover and title onto
 * the got, cover and title fields.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class Card {
    @SerializedName("is_got")
    public final boolean got;
    @SerializedName("cover")
    public final String cover;
    @SerializedName("title")
    public final String title;

    public Card(long id, boolean got, String cover, String title) {
        this.got = got;
        this.cover = cover;
        this.title = title;
    }

    public final String getCover() {
        return cover;
    }
}
