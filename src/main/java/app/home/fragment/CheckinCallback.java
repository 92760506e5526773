/*
 * Handles the answer to a check-in request made for HomeFragment. On data it releases the
 * fragment's sign lock, adds the task's coins to the session total, asks the fragment to reload
 * sign info, and after a configured delay shows the check-in dialog, whose coin callback is
 * CheckinDoubleHandler. This class never takes the lock itself; it only releases it in onFailure,
 * onData or the finally block of onResponse.
 */
package app.home.fragment;

import android.app.Activity;

import app.common.UserSession;
import app.config.ConfigManager;
import app.dialog.checkin.model.CheckInInfo;
import app.alert2.CheckInDialog;
import app.network.api.LoggingRequestCallback;

import com.priroto.walkerpal.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Callback for the check-in request. Every path releases signLock: failure, success, and a
 * refused or unreadable answer.
 */
public final class CheckinCallback extends LoggingRequestCallback {
    /**
     * The fragment that owns signLock, the handler, the activity and signDays; each of these is
     * read from it.
     */
    public final HomeFragment task;
    /**
     * Supplies the coins credited and the data for the dialog.
     */
    public final CheckInInfo taskInfo;

    public CheckinCallback(HomeFragment homeFragment, CheckInInfo checkInInfo, String tag) {
        super(tag);
        this.task = homeFragment;
        this.taskInfo = checkInInfo;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(null, "call");
            throw null;
        }
        if (throwable == null) {
            Intrinsics.checkNotNullParameter(null, "throwable");
            throw null;
        }
        // The lock is released before the base class handles the failure, so it is freed even if
        // that handling throws.
        this.task.signLock.unlock();
        super.onFailure(call, throwable);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The base class decides whether the answer is good data and, if so, calls onData on this
        // same thread.
        try {
            super.onResponse(call, response);
        } finally {
            // onData has released it on success; any other answer releases it here.
            if (this.task.signLock.isHeldByCurrentThread()) {
                this.task.signLock.unlock();
            }
        }
    }

    @Override
    public void onData(Object obj) {
        if (obj == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        }
        // Unlocked first, so the lock is free before the refresh request below runs.
        this.task.signLock.unlock();
        // The amount credited is the one in the CheckInInfo passed in, not a value read from the
        // answer.
        UserSession.coins += this.taskInfo.coins;
        // The refresh is sent at once, before the dialog appears.
        this.task.requestSignInfo();
        HomeFragment homeFragment = this.task;
        // The delay comes from the "checkin_delay_seconds" setting in seconds, defaulting to 2,
        // which becomes 2 * 1000 = 2000 ms.
        homeFragment.handler.postDelayed(new Runnable() {

            @Override
            public final void run() {
                HomeFragment homeFragment = CheckinCallback.this.task;
                CheckInInfo checkInInfo = CheckinCallback.this.taskInfo;
                Activity activity = homeFragment.activity;
                // A null activity means the Kotlin lateinit property was never set, which throws
                // instead of skipping.
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } else if (!activity.isFinishing()) {
                    MainActivity mainActivity = homeFragment.activity;
                    if (mainActivity != null) {
                        // The dialog gets the day count kept by the fragment and the double-coins
                        // flag from the task info.
                        CheckInDialog checkInDialog = new CheckInDialog(mainActivity, checkInInfo, homeFragment.signDays, checkInInfo.getDoubleCoinsEnable());
                        MainActivity mainActivity2 = homeFragment.activity;
                        if (mainActivity2 != null) {
                            checkInDialog.setOwnerActivity(mainActivity2);
                            // Taking up the dialog's coin offer passes control to
                            // CheckinDoubleHandler with the same fragment and task info.
                            checkInDialog.setCoinCallback(new CheckinDoubleHandler(homeFragment, checkInInfo));
                            checkInDialog.show();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            }
        }, ((long) ConfigManager.INSTANCE.getInt("checkin_delay_seconds", 2)) * 1000);
    }
}
