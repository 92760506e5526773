/*
 * No-argument action that asks HomeFragment to show the sign or double dialog for the task held by
 * the owner's callback, passing its numeric id, its category code and 28 as the last argument.
 */
package app.home.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowDialogAction extends Lambda implements Function0 {
    public final ClaimOwner owner;

    @Override
    public Object invoke() {
        HomeFragment.showSignOrDouble(owner.callback.home, owner.callback.task.taskId.id, owner.callback.task.getType().code, null, null, null, 28);
        return Unit.INSTANCE;
    }

    public ShowDialogAction(ClaimOwner claimOwner) {
        super(0);
        this.owner = claimOwner;
    }
}
