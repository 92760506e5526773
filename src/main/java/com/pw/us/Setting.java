package com.pw.us;

/**
 * What the host app sets for the app wall: its placement, the reward type (1 pays coins), the
 * wall's colour and the listener told of clicks and rewards.
 */
public class Setting {
    private final String placementId;
    private final int rewardType;
    private final int appWallColor;
    private final AppwallListener appwallListener;

    public Setting(String placementId, int rewardType, int appWallColor, AppwallListener appwallListener) {
        this.placementId = placementId;
        this.rewardType = rewardType;
        this.appWallColor = appWallColor;
        this.appwallListener = appwallListener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getAppWallColor() {
        return appWallColor;
    }

    public AppwallListener getAppwallListener() {
        return appwallListener;
    }

    public interface AppwallListener {
        void onClicked();

        void onReward(int type, int status, double amount);
    }
}
