/*
 * Decides after a draw whether to show the done-page ad. It uses a draw counter kept in the
 * default MMKV store and a per-user-group interval from ConfigManager. The user group comes from
 * how long ago the app was first launched, worked out the same way TigerChanceDialog picks its ad
 * placement. When the counter reaches the interval, the counter resets to 1 and the fragment is
 * asked to show the ad.
 */
package app.tiger;

import android.util.Log;

import app.common.DebugFlags;
import app.config.ConfigManager;
import app.util.StringUtils;

import com.priroto.walkerpal.modules.tigermachine.TigerMachineFragment;
import com.tencent.mmkv.MMKV;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TigerDonePageAction extends Lambda implements Function0 {
    public final TigerMachineFragment.LuckyDrawCallback.DrawScrollListener owner;

    public TigerDonePageAction(TigerMachineFragment.LuckyDrawCallback.DrawScrollListener drawScrollListener) {
        super(0);
        this.owner = drawScrollListener;
    }

    @Override
    public Object invoke() {
        boolean z;
        if (DebugFlags.enabled) {
            Log.i("TigerDonePageManager", "isShowTigerDonePage--->");
        }
        // Counts draws since the last shown ad, starting at 1 when the key was never written.
        int i = MMKV.defaultMMKV().getInt("MMKV_TIGERPAGE_SHOW_INTERVAL", 1);
        long j = MMKV.mmkvWithID("WalkerPalInterProcessKV", 2).getLong("MMKV_FIRST_LAUNCH_APP_TIME", System.currentTimeMillis());
        int i2 = ConfigManager.INSTANCE.getInt("new_user_days_count", 7);
        int i3 = ConfigManager.INSTANCE.getInt("middle_user_days_count", 14);
        // Bucket the user by the time since the first launch
        String userType = System.currentTimeMillis() - j > StringUtils.multiply(i2, 24, 60, 60) * 1000L ? System.currentTimeMillis() - j > StringUtils.multiply(i3, 24, 60, 60) * 1000L ? "OldUser" : "MiddleUser" : "NewUser";
        int hashCode = userType.hashCode();
        int everyDraw;
        // Unconfirmed hashes fall back to the old-user interval. An interval of 0, which is the
        // default, turns the ad off.
        if (hashCode != -785067669) {
            if (hashCode != 1175470880) {
                everyDraw = ConfigManager.INSTANCE.getInt("tigerdone_ad_every_draw_old", 0);
            } else if (userType.equals("MiddleUser")) {
                everyDraw = ConfigManager.INSTANCE.getInt("tigerdone_ad_every_draw_middle", 0);
            } else {
                everyDraw = ConfigManager.INSTANCE.getInt("tigerdone_ad_every_draw_old", 0);
            }
        } else if (userType.equals("NewUser")) {
            everyDraw = ConfigManager.INSTANCE.getInt("tigerdone_ad_every_draw_new", 0);
        } else {
            everyDraw = ConfigManager.INSTANCE.getInt("tigerdone_ad_every_draw_old", 0);
        }
        // With an interval of 0 the counter is left unchanged.
        if (everyDraw == 0) {
            z = false;
        } else if (i >= everyDraw) {
            MMKV.defaultMMKV().putInt("MMKV_TIGERPAGE_SHOW_INTERVAL", 1);
            z = true;
        } else {
            // The counter is read again here instead of reusing i; both come from the same store
            // key.
            MMKV.defaultMMKV().putInt("MMKV_TIGERPAGE_SHOW_INTERVAL", MMKV.defaultMMKV().getInt("MMKV_TIGERPAGE_SHOW_INTERVAL", 1) + 1);
            z = false;
        }
        if (z) {
            this.owner.callback.fragment.showDonePageAd();
        }
        return Unit.INSTANCE;
    }
}
