/*
 * Describes one withdrawal option: a fixed amount and beginner-only flag plus mutable enable and
 * selected flags. Equality, hashing and the text form all cover the four fields.
 */
package app.withdraw;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

/**
 * Withdrawal
 *
 * @param money Withdrawal Amount
 * @param newerOnly Withdraw for beginner
 * @param enable Withdrawable or not
 * @param isSelected Selected or not
 */
public final class WithdrawData {

    /**
     * Compared with BigDecimal.equals through Intrinsics.areEqual, so scale counts: amounts of 1.0
     * and 1.00 make unequal options.
     */
    public final BigDecimal money;
    public final boolean newerOnly;
    /**
     * These two are mutable and take part in equals and hashCode, so changing either while the
     * object is a hash set member or map key changes its hash and breaks lookups.
     */
    public boolean enable;
    public boolean selected;

    /**
     * Withdrawal
     *
     * @param money Withdrawal Amount
     * @param newerOnly Withdraw for beginner
     * @param enable Withdrawable or not
     * @param isSelected Selected or not
     */
    public WithdrawData(BigDecimal money, boolean newerOnly, boolean enable, boolean isSelected) {
        if (money == null) {
            Intrinsics.checkNotNullParameter(null, "money");
            throw null;
        }
        this.money = money;
        this.newerOnly = newerOnly;
        this.enable = enable;
        this.selected = isSelected;
    }

    /**
     * Only newerOnly and selected have getters; money and enable are read as public fields.
     */
    public final boolean getNewerOnly() {
        return this.newerOnly;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if ((other instanceof WithdrawData)) {
                WithdrawData local = (WithdrawData)other;
                if (Intrinsics.areEqual(this.money, local.money) && this.newerOnly == local.newerOnly && this.enable == local.enable && this.selected == local.selected) {

                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Chains the fields with factor 31: for money hash h and flags true, false, true the result is
     * ((h*31+1)*31+0)*31+1, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        BigDecimal localBigDecimal = this.money;
        int i =
                (localBigDecimal != null ? localBigDecimal.hashCode() : 0) * 31;
        boolean bool = this.newerOnly;
        if (bool) bool = true;
        i = (i + (bool ? 1 : 0)) * 31;
        bool = this.enable;
        if (bool) bool = true;
        i = (i + (bool ? 1 : 0)) * 31;
        bool = this.selected;
        if (bool) bool = true;
        i += (bool ? 1 : 0);

        return i;
    }

    /**
     * Labels the selected flag as isSelected, matching the constructor parameter name.
     */
    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder("WithdrawData(money=");
        localStringBuilder.append(this.money);
        localStringBuilder.append(", newerOnly=");
        localStringBuilder.append(this.newerOnly);
        localStringBuilder.append(", enable=");
        localStringBuilder.append(this.enable);
        localStringBuilder.append(", isSelected=");
        localStringBuilder.append(this.selected);
        localStringBuilder.append(")");

        return localStringBuilder.toString();
    }
}
