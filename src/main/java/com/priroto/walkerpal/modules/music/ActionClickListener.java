/*
 * Handles the two buttons of the card-collect screen: type 0 closes the given activity, and type 1
 * starts a card game if plays remain, first storing the play time and play count in MMKV and
 * logging an analytics event.
 */
package com.priroto.walkerpal.modules.music;

import app.config.MusicConfigManager;

import android.view.View;
import android.widget.Toast;

import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the action in onClick; only 0 and 1 are handled.
     */
    public final int type;
    /**
     * Expected to be a CardCollectActivity, since both actions cast it.
     */
    public final Object target;

    @Override
    public final void onClick(View it) {

        switch(this.type) {
            case 0:
                ((CardCollectActivity) this.target).finish();
                break;
            case 1:
                // With no plays left, a toast says today's limit is reached, and nothing is
                // recorded or started.
                if (MusicConfigManager.INSTANCE.getCardPlaysLeft() <= 0) {
                    Toast.makeText((CardCollectActivity) this.target, "今日次数已达上限，明天再来玩吧", 1).show();
                } else {

                    MMKV.defaultMMKV().putLong("MMKV_CARDCOLLECT_LAST_PLAY_TIME", System.currentTimeMillis());
                    // Reads the stored play count, starting from 0 when absent, and writes it back
                    // plus one.
                    MMKV.defaultMMKV().putInt("MMKV_CARDCOLLECT_PLAY_COUNT", MMKV.defaultMMKV().getInt("MMKV_CARDCOLLECT_PLAY_COUNT", 0) + 1);
                    CardCollectActivity cardModeActivity = (CardCollectActivity) this.target;
                    if (cardModeActivity != null) {
                        MobclickAgent.onEvent(cardModeActivity, "MusicMode", "CardModeClicked");
                    }

                    CardCollectGameActivity.Companion.start((CardCollectActivity) this.target);
                }

                break;
            default:
                throw null;
        }

    }

    public ActionClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }


}
