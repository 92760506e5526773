/*
 * Immutable value for one lucky-draw card: an id, a time label, a stage and a claimed flag, which
 * the double-card adapter reads to choose each card's style and button.
 */
package app.luckydraw;

import kotlin.jvm.internal.Intrinsics;

/**
 * 幸运抽奖卡片数据
 */
public final class LuckyDrawCard {
    public final int id;
    public final String time;
    public final int stage;
    public final int claimed;

    public LuckyDrawCard(int id, String time, int stage, int claimed){
        if (time == null){
            Intrinsics.checkNotNullParameter(null, "time");
        }
        this.id = id;
        this.time = time;
        this.stage = stage;
        this.claimed = claimed;
    }
}
