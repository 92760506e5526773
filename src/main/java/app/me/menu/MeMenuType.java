/*
 * The five kinds of menu row; MeMenuTypeMap relies on their order for its ordinals.
 */
package app.me.menu;

public enum MeMenuType {
    INVITE_FRIEND,
    SIGN_IN_REMIND,
    EARN_STRATEGY,
    ABOUT,
    QQ_GROUP;

}
