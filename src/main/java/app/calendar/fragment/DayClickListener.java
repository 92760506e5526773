/*
 * Stores the tapped day of a week grid as the shared selected date.
 */
package app.calendar.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * 周的日期点击事件监听器
 */
public class DayClickListener implements AdapterView.OnItemClickListener {

    public final WeekFragment fragment;

    public DayClickListener(WeekFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position indexes straight into the adapter's own list, so the static value that
        // every WeekFragment reads changes here.
        WeekFragment.selectedDate = fragment.adapter.dates.get(position);
    }
}
