/*
 * Holds the seven Chinese weekday labels in order from Monday to Sunday, ready for a week header.
 */
package app.calendar;

import com.priroto.walkerpal.common.calendar.WeekCalendar;

import java.util.ArrayList;

public class WeekNameList extends ArrayList<String> {

    public WeekNameList(WeekCalendar.HeaderAdapter adapter) {
        add("一");
        add("二");
        add("三");
        add("四");
        add("五");
        add("六");
        add("日");
    }
}
