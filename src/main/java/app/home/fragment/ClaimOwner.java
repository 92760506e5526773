package app.home.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The double button of a claimed task: a reward video, after which ShowDialogAction asks for the
 * doubled coins.
 */
public final class ClaimOwner extends Lambda implements Function0 {
    public final TaskClaimCallback callback;

    public ClaimOwner(TaskClaimCallback taskClaimCallback) {
        super(0);
        this.callback = taskClaimCallback;
    }

    @Override
    public Object invoke() {
        HomeFragment.loadRewardVideoFor(callback.home, new ShowDialogAction(this), "TaskDouble");
        return Unit.INSTANCE;
    }
}
