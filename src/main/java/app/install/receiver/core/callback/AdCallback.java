package app.install.receiver.core.callback;

/**
 * Hears the outcome of an event report.
 */
public interface AdCallback {
}
