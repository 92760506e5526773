/*
 * Holds one lucky-draw participant's display name and avatar image source; both must be non-null,
 * are fixed after construction, and are shown per row by the join-user adapter.
 */
package app.luckydraw;

import kotlin.jvm.internal.Intrinsics;

/**
 *  幸运抽奖参与用户Bean
 * @param [uid] 参与用户ID
 * @param [name] 参与用户姓名
 * @param [avatar] 参与用户头像
 */
public final class LuckyDrawJoinUser {
    public final String name;
    public final String avatar;

    public LuckyDrawJoinUser(int uid, String name, String avatar){
        if (name == null){
            Intrinsics.checkNotNullParameter(null, "name");
        }
        if (avatar == null){
            Intrinsics.checkNotNullParameter(null, "avatar");
        }
        this.name = name;
        this.avatar = avatar;
    }
}
