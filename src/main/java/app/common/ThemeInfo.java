/*
 * Theme entry with an id, cover and title, plus a mutable isChoosed flag, mapped by Gson from JSON
 * keys including "is_choosed" and carried across components as a Parcelable. Equality and hashing
 * cover all four fields, so flipping the flag changes both. An instance used as a hash set element
 * or map key should not be toggled while stored there.
 */
package app.common;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public final class ThemeInfo implements android.os.Parcelable {
    @com.google.gson.annotations.SerializedName(value = "id")
    public final int id;

    /**
     * The only non-final field, so selection can change on an existing instance.
     */
    @com.google.gson.annotations.SerializedName(value = "is_choosed")
    public boolean isChoosed;

    @com.google.gson.annotations.SerializedName(value = "cover")
    public final String cover;

    @com.google.gson.annotations.SerializedName(value = "title")
    public final String title;

    public ThemeInfo(int id, boolean isChoosed, String cover, String title) {
        this.id = id;
        this.isChoosed = isChoosed;
        this.cover = cover;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ThemeInfo)) return false;
        ThemeInfo themeInfo = (ThemeInfo) o;
        // areEqual treats two null strings as equal, so a missing cover or title compares without
        // throwing.
        return id == themeInfo.id && isChoosed == themeInfo.isChoosed &&
                kotlin.jvm.internal.Intrinsics.areEqual(cover, themeInfo.cover) &&
                kotlin.jvm.internal.Intrinsics.areEqual(title, themeInfo.title);
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (isChoosed ? 1 : 0);
        // A null string adds 0, keeping the hash defined when a field is absent.
        result = 31 * result + (cover != null ? cover.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThemeInfo(" +
                "id=" + id +
                ", is_choosed=" + isChoosed +
                ", cover=" + cover +
                ", title=" + title +
                ")";
    }

    @androidx.annotation.NonNull
    public static final android.os.Parcelable.Creator<ThemeInfo> CREATOR = new ThemeInfo.ThemeInfoCreator();

    @Override
    public void writeToParcel(@androidx.annotation.NonNull android.os.Parcel parcel, int i) {
        parcel.writeInt(this.id);
        // The flag goes into the parcel as the int 1 or 0, and createFromParcel turns any nonzero
        // value back into true.
        parcel.writeInt((int) (this.isChoosed != false ? 1 : 0));
        parcel.writeString(this.cover);
        parcel.writeString(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ThemeInfoCreator implements android.os.Parcelable.Creator<ThemeInfo> {
        @Override
        public ThemeInfo createFromParcel(@androidx.annotation.NonNull android.os.Parcel in) {
            // Read order must match writeToParcel: id, flag, cover, title.
            return new ThemeInfo(
                    in.readInt(),
                    in.readInt() != 0,
                    in.readString(),
                    in.readString()
            );
        }

        @Override
        public ThemeInfo[] newArray(int size) {
            return new ThemeInfo[size];
        }
    }
}
