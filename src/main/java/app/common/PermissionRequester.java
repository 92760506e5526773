/*
 * Asks for a fixed set of four runtime permissions, throttled by a timestamp and counter kept in
 * MMKV. The prompt appears at most three times overall and never twice within ten minutes, since
 * the count is not reset here.
 */
package app.common;

import android.app.Activity;
import android.os.Build;

import androidx.core.app.ActivityCompat;

import com.tencent.mmkv.MMKV;

//几个常用的权限
//[READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION]

public final class PermissionRequester {
  public static final PermissionRequester INSTANCE;
  public static boolean requested;

  static {
    PermissionRequester instance = new PermissionRequester();
    INSTANCE = instance;
  }

  public final boolean requestPermissions(Activity activity) {
    int didRequest = 0;


    // Runtime permissions only exist from API 23, so older devices get false and no prompt.
    if (android.os.Build.VERSION.SDK_INT < 23) {
      return false;
    } else {
      long lastRequestPermissionTime = MMKV.defaultMMKV().getLong("MMKV_LAST_REQUEST_PERMISSION_TIME", 0L);
      int requestPermissionCount = MMKV.defaultMMKV().getInt("MMKV_REQUEST_PERMISSION_COUNT", 0);

      // 600_000 ms is ten minutes, so a request made five minutes ago gives 300_000 and fails the
      // check. A stored count of 3 also blocks.
      if (java.lang.System.currentTimeMillis() - lastRequestPermissionTime > 600_000L && requestPermissionCount < 3) {
        MMKV.defaultMMKV().putLong("MMKV_LAST_REQUEST_PERMISSION_TIME", java.lang.System.currentTimeMillis());
        MMKV.defaultMMKV().putInt("MMKV_REQUEST_PERMISSION_COUNT", requestPermissionCount + 1);
        // Request code 1000 is what the activity's onRequestPermissionsResult receives for this
        // prompt.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 1000);
        didRequest = 1;
      }
      return didRequest != 0;
    }
  }
}
