package app.tiger;

import app.common.AdConfig;

// Switch table for AdConfig.AdType
public final class AdTypeSwitchMap {
    /**
     * The table is sized by the enum's value count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$common$AdConfig$AdType = new int[AdConfig.AdType.values().length];

    static {
        // Only INTERSTITIAL maps to 1. Every other ordinal stays 0 and so falls to the default
        // branch of a switch over this table.
        $SwitchMap$app$common$AdConfig$AdType[AdConfig.AdType.INTERSTITIAL.ordinal()] = 1;
    }
}
