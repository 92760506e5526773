/*
 * Immutable withdrawal-record row holding title, date, amount and operation as display strings,
 * all required non-null. equals compares the four strings, hashCode chains them with factor 31,
 * and toString prints them with labels; the adapter only reads the fields.
 */
package app.withdraw;

import kotlin.jvm.internal.Intrinsics;

/**
 * Withdraw record
 *
 * @param title Withdraw record title
 * @param date Withdraw record date
 * @param money Withdraw record money
 * @param operation Withdraw record operation
 */
public final class WithdrawRecordData{

    /**
     * Money is kept as text, so equality compares the exact strings and amounts written 5.0 and
     * 5.00 make different records.
     */
    public final String date;
    public final String money;
    public final String operation;

    public final String title;

    public WithdrawRecordData(String title, String date, String money, String operation) {
        if (title == null) {
            Intrinsics.checkNotNullParameter(null, "title");
            throw null;
        }
        if (date == null) {
            Intrinsics.checkNotNullParameter(null, "date");
            throw null;
        }
        if (money == null) {
            Intrinsics.checkNotNullParameter(null, "money");
            throw null;
        }
        if (operation == null) {
            Intrinsics.checkNotNullParameter(null, "operation");
            throw null;
        }
        this.title = title;
        this.date = date;
        this.money = money;
        this.operation = operation;
    }

    /**
     * Identity returns true at once; otherwise the other object must be a WithdrawRecordData with
     * all four strings equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof WithdrawRecordData)) {
                WithdrawRecordData local = (WithdrawRecordData)other;
                if (Intrinsics.areEqual(this.title, local.title) && Intrinsics.areEqual(this.date, local.date) && Intrinsics.areEqual(this.money, local.money) && Intrinsics.areEqual(this.operation, local.operation)) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    /**
     * Computes ((title*31 + date)*31 + money)*31 + operation over the string hashes, a null
     * counting as 0; with all four hashes equal to 1 the result is 30784. Overflow wraps silently.
     */
    @Override
    public int hashCode() {
        String str = this.title;
        int i = 0;
        int j;
        if (str != null) {
            j = str.hashCode();
        } else {
            j = 0;
        }
        j *= 31;
        str = this.date;
        int k;
        if (str != null) {
            k = str.hashCode();
        } else {
            k = 0;
        }
        k = 31 * (k + j);
        str = this.money;
        int m;
        if (str != null) {
            m = str.hashCode();
        } else {
            m = 0;
        }
        m = 31 * (k + m);
        str = this.operation;
        if (str != null) {
            i = str.hashCode();
        }

        return m + i;
    }

    /**
     * Prints fields in constructor order with their names, e.g. WithdrawRecordData(title=a,
     * date=b, money=c, operation=d).
     */
    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder("WithdrawRecordData(title=");
        localStringBuilder.append(this.title);
        localStringBuilder.append(", date=");
        localStringBuilder.append(this.date);
        localStringBuilder.append(", money=");
        localStringBuilder.append(this.money);
        localStringBuilder.append(", operation=");
        localStringBuilder.append(this.operation);
        localStringBuilder.append(")");
        return localStringBuilder.toString();
    }
}
