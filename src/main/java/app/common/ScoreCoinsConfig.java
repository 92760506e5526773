/*
 * Immutable score and coins pair, filled by Gson from the "score" and "coins" JSON keys and passed
 * between components as a Parcelable. Equality and hashing use both values.
 */
package app.common;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public final class ScoreCoinsConfig implements android.os.Parcelable {
    @com.google.gson.annotations.SerializedName(value = "score")
    public final int score;

    @com.google.gson.annotations.SerializedName(value = "coins")
    public final int coins;

    public ScoreCoinsConfig(int score, int coins) {
        this.score = score;
        this.coins = coins;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScoreCoinsConfig)) return false;
        ScoreCoinsConfig that = (ScoreCoinsConfig) o;
        return score == that.score && coins == that.coins;
    }

    @Override
    public int hashCode() {
        // Fields are mixed in the same order that equals compares them; for example, score 2 and
        // coins 5 give 31*2+5 = 67.
        int result = score;
        result = 31 * result + coins;
        return result;
    }

    @Override
    public String toString() {
        return "ScoreCoinsConfig(" +
                "score=" + score +
                ", coins=" + coins +
                ")";
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    @androidx.annotation.NonNull
    public static final android.os.Parcelable.Creator<ScoreCoinsConfig> CREATOR = new ScoreCoinsConfig.ScoreCoinsConfigCreator();

    public static final class ScoreCoinsConfigCreator implements android.os.Parcelable.Creator<ScoreCoinsConfig> {
        @Override
        public ScoreCoinsConfig createFromParcel(@androidx.annotation.NonNull android.os.Parcel in) {
            // Reads run in argument order, score then coins, matching writeToParcel; swapping
            // either side would exchange the two values.
            return new ScoreCoinsConfig(
                    in.readInt(),
                    in.readInt()
            );
        }

        @Override
        public ScoreCoinsConfig[] newArray(int size) {
            return new ScoreCoinsConfig[size];
        }
    }

    @Override
    public int describeContents() {
        // Zero means the parceled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@androidx.annotation.NonNull android.os.Parcel dest, int flags) {
        dest.writeInt(score);
        dest.writeInt(coins);
    }
}
