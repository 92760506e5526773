/*
 * Bundles a bound cell's two text views and the date it shows, for EventBus subscribers.
 * selectedDate takes the constructor's firstDate argument.
 */
package app.calendar.holder;

import android.widget.TextView;

import org.joda.time.DateTime;

public class DayCellHolder {

    public final TextView descView;
    public final TextView dayTextView;
    public final DateTime date;
    public DateTime selectedDate;

    public DayCellHolder(TextView descView, TextView dayTextView, DateTime date, DateTime firstDate, DateTime today) {
        this.descView = descView;
        this.dayTextView = dayTextView;
        this.date = date;
        selectedDate = firstDate;
    }
}
