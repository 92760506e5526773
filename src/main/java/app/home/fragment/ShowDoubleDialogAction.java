package app.home.fragment;

import g.h_2;
import g.m.a.a_2;
import g.m.b.f_2;

public final class ShowDoubleDialogAction extends f_2 implements a_2 {
    public final CheckinDoubleHandler handler;

    @Override
    public Object a() {
        // This is the same call as ShowDialogAction, except that it passes the CheckInInfo as the
        // sixth argument and 12 instead of 28.
        HomeFragment.showSignOrDouble(handler.host, handler.taskInfo.taskId, handler.taskInfo.taskType, null, null, handler.taskInfo, 12);
        return h_2.a;
    }

    public ShowDoubleDialogAction(CheckinDoubleHandler checkinDoubleHandler) {
        super(0);
        this.handler = checkinDoubleHandler;
    }
}
