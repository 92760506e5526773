/*
 * Supplies a pager with a fixed number of WeekFragment pages, set by WeekCalendarView.pageCount.
 * Each page gets a date under "date_key", which WeekFragment reads back. Every getItem call builds
 * a new fragment from baseDate; the center page gets baseDate unchanged.
 */
package app.calendar.pager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.calendar.fragment.WeekFragment;
import app.ui.weekcalendar.WeekCalendarView;

import org.joda.time.DateTime;

public class WeekPagerAdapter extends FragmentStatePagerAdapter {

    public DateTime baseDate;
    /**
     * This is integer division. A pageCount of 5 gives 2, the exact middle; a count of 4 also
     * gives 2, the first page of the right half.
     */
    public int centerPosition = WeekCalendarView.pageCount / 2;

    public WeekPagerAdapter(FragmentManager supportFragmentManager, DateTime today) {
        super(supportFragmentManager);
        baseDate = today;
    }

    @Override
    public Fragment getItem(int i) {

        Fragment fragment = new WeekFragment();
        Bundle bundle = new Bundle();

        DateTime date;
        // All pages before the center share baseDate.plusDays(-7) and all pages after share
        // baseDate.plusDays(7), so at most three distinct values are handed out.
        if (i < centerPosition) {
            date = baseDate.plusDays(-7);
        } else if (i > centerPosition) {
            date = baseDate.plusDays(7);
        } else {
            date = baseDate;
        }

        bundle.putSerializable("date_key", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return WeekCalendarView.pageCount;
    }

    // 重载此方法使notifyDataSetChanged时刷新
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page, so a changed baseDate reaches
        // pages that were already built.
        return POSITION_NONE;
    }
}
