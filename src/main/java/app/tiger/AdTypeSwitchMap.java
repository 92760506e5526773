package app.tiger;

import app.common.DonePageManager2;

// Switch table for DonePageManager2.DonePageType
public final class AdTypeSwitchMap {
    /**
     * The table is sized by the enum's value count, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$common$AdConfig$AdType = new int[DonePageManager2.DonePageType.values().length];

    static {
        // Only INTERSTITIAL maps to 1. Every other ordinal stays 0 and so falls to the default
        // branch of a switch over this table.
        $SwitchMap$app$common$AdConfig$AdType[DonePageManager2.DonePageType.INTERSTITIAL.ordinal()] = 1;
    }
}
