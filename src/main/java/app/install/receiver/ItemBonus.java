package app.install.receiver;

/**
 * An entry's bonus. bonusType 1 pays once the app stayed in front for delaySeconds.
 */
public class ItemBonus {
    public int bonusType;
    public long delaySeconds;
    public double amount;
    public boolean fixed;

    public boolean isFixed() {
        return fixed;
    }

    /**
     * In coin mode the bonus is whole coins.
     */
    public double getBonus(boolean coinMode) {
        return coinMode ? Math.floor(amount) : amount;
    }
}
