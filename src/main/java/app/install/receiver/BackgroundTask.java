/*
 * Runnable whose run method does nothing when executed.
 */
package app.install.receiver;

public class BackgroundTask implements Runnable {

    @Override
    public void run() {
    }
}
