package app.ui;

import android.os.SystemClock;
import android.util.Log;

/**
 * Installs itself as the process-wide default handler when constructed.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

  public Thread.UncaughtExceptionHandler defaultHandler;

  public CrashHandler() {
    Log.d("CustomExceptionHandler", "------------ CustomExceptionHandler ------------");
    // The earlier handler is stored here, but uncaughtException never calls it.
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, final Throwable e) {
    // Only logs, starts a looper thread and sleeps for 3000 ms on the crashing thread.
    Log.e("CustomExceptionHandler", "------------ uncaughtException ------------ " + e.getMessage());
    new LooperThread().start();
    SystemClock.sleep(3000);
  }
}
