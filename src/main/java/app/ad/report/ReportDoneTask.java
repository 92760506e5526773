/*
 * Runnable posted after every parsed click reply. It does nothing.
 */
package app.ad.report;

public class ReportDoneTask implements Runnable {

    public void run() {
        return;
    }
}
