/*
 * Fixed task identities, each pairing a numeric id with a name string and a drawable used as its
 * icon. Ids do not follow declaration order: SHARE_TO_FRIEND's 82 comes before 79 to 81, and 77
 * and 88 to 90 are not used. So ordinal and id do not line up, and TaskIds reads the id field.
 */
package app.home.fragment;

import com.priroto.songmoney.R;

public enum TaskId {
    /**
     * Several entries, UNKNOWN included, share the random-coins drawable, so the icon alone does
     * not identify a task.
     */
    RANDOM_COINS(74, "RandomCoins", R.drawable.task_random_coins),
    MUSIC_LEVELUP_COINS(75, "MusicLevelUpCoins", R.drawable.task_random_coins),
    MUSIC_LEVELUP_RED_PAPER(76, "MusicLevelUpRedPaper", R.drawable.task_random_coins),
    NEWER_RED_PAPER(78, "NewerRedPaper", R.drawable.task_newer_red),
    SHARE_TO_FRIEND(82, "ShareToFriend", R.drawable.task_share),
    BIND_WEIXIN(79, "BindWeixin", R.drawable.task_bind_wechat),
    INPUT_INVITE_CODE(80, "InputInviteCode", R.drawable.task_input_invite),
    INVITE_FRIEND(81, "InviteFriend", R.drawable.task_invite_firends),
    VIDEO_AD(83, "VideoAd", R.drawable.task_watch_video),
    NOVEL_BREAK_BLOCKADE(84, "NovelBreakBlockAde", R.drawable.task_novel_break),
    READ_NOVEL(85, "ReadNovel", R.drawable.task_novel_read),
    LUCKY_DRAW(86, "LuckyDraw", R.drawable.task_lucky_draw),
    TIGER_MACHINE(87, "TigerMachine", R.drawable.task_tiger_machine),
    MUSIC_LIMITTIMEMODE_CARD_MV(91, "MeinvCard", R.drawable.task_random_coins),
    MUSIC_LIMITTIMEMODE_CARD_JINLI(92, "JinliCard", R.drawable.task_random_coins),
    MUSIC_LIMITTIMEMODE_CARD_WUFU(93, "WUfuCard", R.drawable.task_random_coins),
    MUSIC_LIMITTIMEMODE_CARD_CAISHEN(94, "CaishenCard", R.drawable.task_random_coins),
    MUSIC_LIMITTIMEMODE_CARD_JINGLING(95, "JinglingCard", R.drawable.task_random_coins),
    /**
     * UNKNOWN has id -1, matching the -1 used by UNKNOWN in TaskCategory and TaskStatus.
     */
    UNKNOWN(-1, "Unknown", R.drawable.task_random_coins);
    
    public final int iconRes;
    public final int id;
    public final String serverName;

    /**
     * The constructor is private, so these values are the only TaskIds.
     */
    private TaskId(int id, String serverName, int iconRes) {
        this.id = id;
        this.serverName = serverName;
        this.iconRes = iconRes;
    }
}
