/*
 * Table that turns a MeMenuType ordinal into a small case number. Only four types get an entry;
 * SIGN_IN_REMIND keeps the array's default of 0, so a switch on the table sends it to the default
 * branch.
 */
package app.me;

import app.me.menu.MeMenuType;

public final class MeMenuTypeMap {
    // Maps each menu type's ordinal to its switch case number.
    public static final int[] $SwitchMap$app$core$main$modules$me$menu$MeMenuType = new int[MeMenuType.values().length];

    static {
        // Worked mapping: INVITE_FRIEND has ordinal 0 and maps to 1, SIGN_IN_REMIND has ordinal 1
        // and stays 0, EARN_STRATEGY 2 maps to 2, ABOUT 3 to 3, QQ_GROUP 4 to 4.
        $SwitchMap$app$core$main$modules$me$menu$MeMenuType[MeMenuType.INVITE_FRIEND.ordinal()] = 1;
        $SwitchMap$app$core$main$modules$me$menu$MeMenuType[MeMenuType.EARN_STRATEGY.ordinal()] = 2;
        $SwitchMap$app$core$main$modules$me$menu$MeMenuType[MeMenuType.ABOUT.ordinal()] = 3;
        $SwitchMap$app$core$main$modules$me$menu$MeMenuType[MeMenuType.QQ_GROUP.ordinal()] = 4;
    }
}
