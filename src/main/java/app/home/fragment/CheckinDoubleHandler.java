package app.home.fragment;

import app.dialog.checkin.model.CheckInInfo;

import g.h_2;
import g.m.a.c;
import g.m.b.e;
import g.m.b.f_2;

/**
 * A two-argument callback. The first argument must be a Number and the second a String, or the
 * casts throw ClassCastException.
 */
public final class CheckinDoubleHandler extends f_2 implements c {
    public final HomeFragment host;
    public final CheckInInfo taskInfo;

    public CheckinDoubleHandler(HomeFragment homeFragment, CheckInInfo checkInInfo) {
        super(2);
        this.host = homeFragment;
        this.taskInfo = checkInInfo;
    }

    @Override
    public Object a(Object number, Object event) {
        // the numeric argument is only unboxed, its value is not used
        ((Number) number).intValue();
        String eventId = (String) event;
        if (eventId == null) {
            e.a("eventId");
            throw null;
        }
        // Loads a reward video tagged "CheckinDouble", with ShowDoubleDialogAction passed as the
        // action.
        HomeFragment.loadRewardVideoFor(this.host, new ShowDoubleDialogAction(this), "CheckinDouble");
        return h_2.a;
    }
}
