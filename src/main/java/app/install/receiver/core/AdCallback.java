package app.install.receiver.core;

public class AdCallback {

    /**
     * Hears the server's answer to a report.
     */
    public interface ReportCallback {
        void onReport(Object result);
    }
}
