/*
 * Marker interface with no members, implemented by CalendarStyle.
 */
package app.calendar.style;

public interface StyleSpec {
}
