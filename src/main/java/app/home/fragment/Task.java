/*
 * Value object for one task: identity, texts, image, coin reward, status, category, double-coins
 * flag, display order and button label. Every reference field is checked for null in the
 * constructor and all fields are final, so a built Task never holds a null reference. equals,
 * hashCode and toString cover the same ten fields in the same order, which keeps equal tasks
 * hashing alike.
 */
package app.home.fragment;

import kotlin.jvm.internal.Intrinsics;

public final class Task {
    public final int coins;
    public final int doubleCoinsEnable;
    public final String imageUrl;
    public final int orderIndex;
    public final TaskStatus status;
    public final String title;
    public final TaskCategory type;
    public final TaskId taskId;
    public final String buttonText;
    public final String desc;

    /**
     * Each reference argument fails the Kotlin null check before any field is set; the int
     * arguments are not checked, so any value, including negatives, is accepted.
     */
    public Task(TaskId taskId, String title, String desc, String imageUrl, int coins, TaskStatus status, TaskCategory type, int doubleCoinsEnable, int orderIndex, String buttonText) {
        if (taskId == null) {
            Intrinsics.checkNotNullParameter(null, "id");
            throw null;
        }
        if (title == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        }
        if (desc == null) {
            Intrinsics.checkNotNullParameter(null, "desc");
            throw null;
        }
        if (imageUrl == null) {
            Intrinsics.checkNotNullParameter(null, "imageUrl");
            throw null;
        }
        if (status == null) {
            Intrinsics.checkNotNullParameter(null, "status");
            throw null;
        }
        if (type == null) {
            Intrinsics.checkNotNullParameter(null, "type");
            throw null;
        }
        if (buttonText == null) {
            Intrinsics.checkNotNullParameter(null, "buttonText");
            throw null;
        }
        this.taskId = taskId;
        this.title = title;
        this.desc = desc;
        this.imageUrl = imageUrl;
        this.coins = coins;
        this.status = status;
        this.type = type;
        this.doubleCoinsEnable = doubleCoinsEnable;
        this.orderIndex = orderIndex;
        this.buttonText = buttonText;
    }

    /**
     * The only getter; ShowDialogAction uses it to read the category code.
     */
    public final TaskCategory getType() {
        return this.type;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Task) {
                Task task = (Task) obj;
                // Intrinsics.areEqual is a null-safe equals, so the enums compare by identity and
                // the strings by content; any single differing field makes the tasks unequal.
                if (!Intrinsics.areEqual(this.taskId, task.taskId) || !Intrinsics.areEqual(this.title, task.title) || !Intrinsics.areEqual(this.desc, task.desc) || !Intrinsics.areEqual(this.imageUrl, task.imageUrl) || this.coins != task.coins || !Intrinsics.areEqual(this.status, task.status) || !Intrinsics.areEqual(this.type, task.type) || this.doubleCoinsEnable != task.doubleCoinsEnable || this.orderIndex != task.orderIndex || !Intrinsics.areEqual(this.buttonText, task.buttonText)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // The null branches give 0 but never apply, since the constructor refuses nulls.
        int hashCode = (this.taskId != null ? this.taskId.hashCode() : 0) * 31;
        String str = this.title;
        int hashCode2 = (hashCode + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.desc;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.imageUrl;
        // Each field is added, then the total is multiplied by 31; int overflow just wraps. With
        // every reference hash 0, coins 1 and the other ints 0, the result is 31^5 = 28629151,
        // because five more fields follow coins.
        int hashCode4 = ((((hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31) + this.coins) * 31) + (this.status != null ? this.status.hashCode() : 0);
        int hashCode5 = ((((((hashCode4 * 31) + (this.type != null ? this.type.hashCode() : 0)) * 31) + this.doubleCoinsEnable) * 31) + this.orderIndex) * 31;
        String str4 = this.buttonText;
        if (str4 != null) {
            i = str4.hashCode();
        }
        // buttonText is added last without a final multiply, as the last term of the sum.
        return i + hashCode5;
    }

    @Override
    public String toString() {
        // The task id is labelled "id", the same name used in its null check.
        StringBuilder sb = new StringBuilder("Task(id=");
        sb.append(this.taskId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", desc=");
        sb.append(this.desc);
        sb.append(", imageUrl=");
        sb.append(this.imageUrl);
        sb.append(", coins=");
        sb.append(this.coins);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", doubleCoinsEnable=");
        sb.append(this.doubleCoinsEnable);
        sb.append(", orderIndex=");
        sb.append(this.orderIndex);
        sb.append(", buttonText=");
        sb.append(this.buttonText);
        sb.append(")");
        return sb.toString();
    }
}
