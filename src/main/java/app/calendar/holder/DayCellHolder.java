package app.calendar.holder;

import android.widget.TextView;

import j.c.a.b;

public class DayCellHolder {

    public final TextView descView;
    public final TextView dayTextView;
    public final b date;
    public b selectedDate;

    /**
     * date stays fixed for the cell. selectedDate starts as firstDate and can be reassigned.
     */
    public DayCellHolder(TextView descView, TextView dayTextView, b date, b firstDate, b today) {
        this.descView = descView;
        this.dayTextView = dayTextView;
        this.date = date;
        selectedDate = firstDate;
    }
}
