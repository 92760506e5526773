/*
 * Asks the activity held by its ModeSwitchFallbackLambda to request sign 1 or 2, depending on the
 * static source value.
 */
package app.talvavex;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;

public final class ModeSwitchFallbackRunnable implements Runnable {
    public ModeSwitchFallbackRunnable(final ModeSwitchFallbackLambda target) {
        this.target = target;
    }

    @Override
    public final void run() {
        TalvaVexActivity activity;
        // 1001 为早上，其余为晚上
        if (TalvaVexActivity.source == 1001) {
            activity = this.target.activity;
            activity.requestSign(1);
        } else {
            activity = this.target.activity;
            activity.requestSign(2);
        }
    }

    public final ModeSwitchFallbackLambda target;
}
