package app.home.fragment;

import g.h_2;
import g.m.a.a_2;
import g.m.b.f_2;

public final class ShowDialogAction extends f_2 implements a_2 {
    public final ClaimOwner owner;

    @Override
    public Object a() {
        // This passes the numeric TaskId.id and TaskCategory.code rather than the enum constants.
        HomeFragment.showSignOrDouble(owner.callback.home, owner.callback.task.taskId.id, owner.callback.task.getType().code, null, null, null, 28);
        return h_2.a;
    }

    public ShowDialogAction(ClaimOwner claimOwner) {
        super(0);
        this.owner = claimOwner;
    }
}
