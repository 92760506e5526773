/*
 * Two-argument callback that the check-in dialog calls for its double-coins action. It ignores the
 * number, requires a non-null event id, and asks HomeFragment to load a reward video tagged
 * "CheckinDouble", passing ShowDoubleDialogAction as the action to run.
 */
package app.home.fragment;

import app.dialog.checkin.model.CheckInInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CheckinDoubleHandler extends Lambda implements Function2 {
    public final HomeFragment host;
    public final CheckInInfo taskInfo;

    public CheckinDoubleHandler(HomeFragment homeFragment, CheckInInfo checkInInfo) {
        super(2);
        this.host = homeFragment;
        this.taskInfo = checkInInfo;
    }

    @Override
    public Object invoke(Object number, Object event) {
        // the numeric argument is only unboxed, its value is not used
        ((Number) number).intValue();
        String eventId = (String) event;
        if (eventId == null) {
            Intrinsics.checkNotNullParameter(null, "eventId");
            throw null;
        }
        // Host and task info stay on this object because ShowDoubleDialogAction reads both back
        // through its handler field.
        HomeFragment.loadRewardVideoFor(this.host, new ShowDoubleDialogAction(this), "CheckinDouble");
        return Unit.INSTANCE;
    }
}
