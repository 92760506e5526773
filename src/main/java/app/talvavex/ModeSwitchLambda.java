/*
 * A zero-argument function that, when invoked, posts a ModeSwitchRunnable to the activity's
 * handler to run after 1000 ms, then returns Unit.
 */
package app.talvavex;

import com.priroto.walkerpal.modules.talvavex.TalvaVexActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ModeSwitchLambda extends Lambda<Unit> implements Function0<Unit> {
    public ModeSwitchLambda(final TalvaVexActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        // Each call posts a new runnable, so two calls lead to two requests.
        this.activity.getHandler().postDelayed(new ModeSwitchRunnable(this), 1000L);
        return Unit.INSTANCE;
    }

    public final TalvaVexActivity activity;
}
