/*
 * Thread that prepares a Looper for itself and then runs its message loop.
 */
package app.ui;

import android.os.Looper;

public class LooperThread extends Thread {
  @Override
  public void run() {
    Looper.prepare();
    Looper.loop();
  }
}
