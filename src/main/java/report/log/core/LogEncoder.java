package report.log.core;

/**
 * Turns a log record into the text that LogReporter writes; MapEncoder encodes a record held as a
 * map.
 */
public interface LogEncoder {
}
