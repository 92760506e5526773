/*
 * Asks the activity held by its ModeSwitchLambda to request sign 1 for source 1001 and sign 2 for
 * any other source.
 */
package app.talvavex;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;

public final class ModeSwitchRunnable implements Runnable {
    public ModeSwitchRunnable(final ModeSwitchLambda target) {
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

    public final ModeSwitchLambda target;
}
