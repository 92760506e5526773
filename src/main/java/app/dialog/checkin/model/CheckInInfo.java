/*
 * Value object for one check-in day: its coin reward, task id and type, check state and
 * double-coins setting. equals and hashCode cover all six fields. checkState and doubleCoinsEnable
 * are mutable, so changing them alters the hash of an info already stored in a set or map key.
 */
package app.dialog.checkin.model;

import kotlin.jvm.internal.Intrinsics;

public final class CheckInInfo {
    public final int day;
    public CheckState checkState;
    public final int coins;              //每次签到获得金币
    public final int taskId;             //签到任务id
    public final int taskType;     //签到任务类型
    public int doubleCoinsEnable;      //签到翻倍功能

    public CheckInInfo(
            int day,
            CheckState isCheck,
            int coins,
            int taskId,
            int taskType,
            int doubleCoinsEnable
    ) {
        this.day = day;
        this.checkState = isCheck;
        this.coins = coins;
        this.taskId = taskId;
        this.taskType = taskType;
        this.doubleCoinsEnable = doubleCoinsEnable;
    }

    public final int getDoubleCoinsEnable() {
        return doubleCoinsEnable;
    }

    public final CheckState getCheckState() {
        return checkState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckInInfo)) return false;
        CheckInInfo checkInfo = (CheckInInfo) o;
        // Intrinsics.areEqual treats two null checkStates as equal.
        return day == checkInfo.day &&
                Intrinsics.areEqual(checkState, checkInfo.checkState) &&
                coins == checkInfo.coins &&
                taskId == checkInfo.taskId &&
                taskType == checkInfo.taskType &&
                doubleCoinsEnable == checkInfo.doubleCoinsEnable;
    }

    @Override
    public int hashCode() {
        // Standard fold with multiplier 31 in field order, where a null checkState adds 0.
        // Example: day=1 with every other field 0 or null gives 31^5 = 28629151.
        int result = day;
        result = result * 31;
        CheckState isCheck = checkState;
        result = (result + (isCheck != null ? isCheck.hashCode() : 0)) * 31;
        result = (
                ((
                        ((result + coins) * 31) + taskId
                ) * 31) + taskType
        ) * 31;
        result = result + doubleCoinsEnable;
        return result;
    }

    @Override
    public String toString() {
        return "CheckInfo(day=" + day + ", isCheck=" + checkState + ", coins=" + coins + ", taskId=" + taskId + ", taskType=" + taskType + ", doubleCoinsEnable=" + doubleCoinsEnable + ")";
    }
}
