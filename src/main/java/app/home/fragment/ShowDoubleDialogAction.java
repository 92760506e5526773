/*
 * No-argument action run after the check-in reward video. It asks HomeFragment to show the sign or
 * double dialog with the task's id and type, the CheckInInfo itself, and 12 as the last argument.
 */
package app.home.fragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowDoubleDialogAction extends Lambda implements Function0 {
    public final CheckinDoubleHandler handler;

    @Override
    public Object invoke() {
        HomeFragment.showSignOrDouble(handler.host, handler.taskInfo.taskId, handler.taskInfo.taskType, null, null, handler.taskInfo, 12);
        return Unit.INSTANCE;
    }

    public ShowDoubleDialogAction(CheckinDoubleHandler checkinDoubleHandler) {
        super(0);
        this.handler = checkinDoubleHandler;
    }
}
