package com.priroto.walkerpal.common.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.calendar.WeekNameList;
import app.calendar.holder.DayCellHolder;
import app.ui.weekcalendar.WeekCalendarView;

import com.priroto.songmoney.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 打卡周历: the week-day names above a WeekCalendarView pager. Every day cell that a WeekFragment
 * lays out arrives here as a DayCellHolder on EventBus, and the checked days are marked.
 * Attributes (styleable WeekCalendar): 0 day text colour, 1 pager background (read by the pager),
 * 2 and 3 header text and background colours, 4 checked-day colour, 5 page count (read by the
 * pager).
 */
public class WeekCalendar extends LinearLayout {

    /**
     * Day keys in the server's form, yyyy-MM-dd.
     */
    public final Set<String> checkedDays = new HashSet<>();
    public final WeekCalendarView pager;
    public final int daysTextColor;
    public final int checkedColor;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, com.priroto.walkerpal.R.styleable.WeekCalendar);
        daysTextColor = a.getColor(0, Color.DKGRAY);
        checkedColor = a.getColor(4, Color.YELLOW);
        GridView header = new GridView(context);
        header.setNumColumns(7);
        header.setBackgroundColor(a.getColor(3, Color.TRANSPARENT));
        header.setAdapter(new HeaderAdapter(a.getColor(2, daysTextColor)));
        a.recycle();
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // The pager reads its page count and background from the same attributes.
        pager = new WeekCalendarView(context, attrs);
        addView(pager, LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.week_calendar_pager_height));
        pager.initPager();
    }

    /**
     * Keeps a copy of the days and lays the week pages out again, so their cells are marked anew.
     */
    public void setCheckedDays(Collection<String> days) {
        checkedDays.clear();
        checkedDays.addAll(days);
        if (pager.adapter != null) {
            pager.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onDayCell(DayCellHolder cell) {
        boolean checked = checkedDays.contains(cell.date.toString("yyyy-MM-dd"));
        cell.dayTextView.setTextColor(daysTextColor);
        cell.dayTextView.setBackgroundColor(checked ? checkedColor : Color.TRANSPARENT);
        cell.descView.setText(checked ? getResources().getString(R.string.mn_checked_day) : "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The row of week-day names, Monday first like the day cells.
     */
    public static class HeaderAdapter extends BaseAdapter {
        public final WeekNameList names = new WeekNameList(this);
        public final int textColor;

        public HeaderAdapter(int textColor) {
            this.textColor = textColor;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            name.setGravity(Gravity.CENTER);
            name.setText(names.get(position));
            name.setTextColor(textColor);
            return name;
        }
    }
}
