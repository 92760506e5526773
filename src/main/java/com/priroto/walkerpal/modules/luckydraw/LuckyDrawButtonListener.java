/*
 * Routes clicks on two lucky-draw buttons to a LuckyDrawFragment held as target: action 0 opens
 * RulesActivity from the fragment's activity, and action 1 asks the fragment for the past result
 * of its current luckyDrawId.
 */
package com.priroto.walkerpal.modules.luckydraw;

import android.content.Intent;
import android.view.View;

public final class LuckyDrawButtonListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public LuckyDrawButtonListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to LuckyDrawFragment in both branches, and any action value other
        // than 0 or 1 throws instead of being ignored.
        int i = this.action;
        if (i == 0) {
            LuckyDrawFragment luckyDrawFragment = (LuckyDrawFragment) this.target;
            luckyDrawFragment.startActivity(new Intent(luckyDrawFragment.activity, RulesActivity.class));
        } else if (i == 1) {
            LuckyDrawFragment luckyDrawFragment2 = (LuckyDrawFragment) this.target;
            luckyDrawFragment2.requestPastResult(luckyDrawFragment2.luckyDrawId);
        } else {
            throw null;
        }
    }
}
