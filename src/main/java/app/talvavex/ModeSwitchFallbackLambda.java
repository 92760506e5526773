/*
 * A zero-argument function that, when invoked, posts a ModeSwitchFallbackRunnable to the
 * activity's handler to run one second later, then returns Unit.
 */
package app.talvavex;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModeSwitchFallbackLambda extends Lambda<Unit> implements Function0<Unit> {
    public ModeSwitchFallbackLambda(final TalvaVexActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // The runnable receives this lambda and reaches the activity through it.
        this.activity.getHandler().postDelayed(new ModeSwitchFallbackRunnable(this), 1000L);
        return Unit.INSTANCE;
    }

    public final TalvaVexActivity activity;
}
