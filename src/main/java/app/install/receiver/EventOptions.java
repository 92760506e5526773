package app.install.receiver;

/**
 * Options of an EventReporter.
 */
public class EventOptions {
}
