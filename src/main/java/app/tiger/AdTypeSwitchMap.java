/*
 * Lookup table for switching on DonePageManager.DonePageType. The entry at each ordinal holds its
 * case number: INTERSTITIAL gets 1 and all other types keep 0.
 */
package app.tiger;

import app.common.DonePageManager;

// Switch table for DonePageManager.DonePageType
public final class AdTypeSwitchMap {
    public static final int[] $SwitchMap$app$common$AdConfig$AdType = new int[DonePageManager.DonePageType.values().length];

    static {
        $SwitchMap$app$common$AdConfig$AdType[DonePageManager.DonePageType.INTERSTITIAL.ordinal()] = 1;
    }
}
