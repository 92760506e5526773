package app.install.receiver;

/**
 * How the app wall is laid out: each section's title, description and priority (a higher
 * priority is shown higher), and the reward limits. An empty title or description shows the
 * wall's own text.
 */
public class AppWallConfig {
    public int guessPriority = 3;
    public int hotPriority = 2;
    public int signPriority = 1;
    public String popularTitle;
    public String popularDesc;
    public String signTitle;
    public String signDesc;
    public String guessTitle;
    public String guessDesc;
    public String hotTitle;
    public String hotDesc;
    public String brandName;
    public int dailyLimit;
    public int weeklyLimit;
    public int monthlyLimit;

    public int getDailyLimit() {
        return dailyLimit;
    }

    public int getWeeklyLimit() {
        return weeklyLimit;
    }

    public int getMonthlyLimit() {
        return monthlyLimit;
    }
}
