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
    // The earlier handler is stored here and called from uncaughtException. An earlier
    // CrashHandler is skipped for the one it stored, so a crash waits 3000 ms once.
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    defaultHandler = previous instanceof CrashHandler ? ((CrashHandler) previous).defaultHandler : previous;

    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  @Override
  public void uncaughtException(Thread t, final Throwable e) {
    // Logs, starts a looper thread, sleeps for 3000 ms on the crashing thread, then hands over to the earlier handler.
    Log.e("CustomExceptionHandler", "------------ uncaughtException ------------ " + e.getMessage());
    new LooperThread().start();
    SystemClock.sleep(3000);
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(t, e);
    }
  }
}
