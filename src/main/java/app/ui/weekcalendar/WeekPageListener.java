/*
 * Turns each page selection in WeekCalendarView into a one-week move of its adapter's base date
 * and center position. It compares the new position with the view's currentPage, then stores the
 * new position.
 */
package app.ui.weekcalendar;

import androidx.viewpager.widget.ViewPager;

/**
 * 周日历页面监听器
 */
public class WeekPageListener extends ViewPager.SimpleOnPageChangeListener {

    public final WeekCalendarView calendarView;

    public WeekPageListener(WeekCalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onPageSelected(int position) {

        if (!calendarView.skipNextChange) {
            if (position < calendarView.currentPage) { //过去位置
                //基准日期向前移动1周
                calendarView.adapter.baseDate = calendarView.adapter.baseDate.plusDays(-7);
                calendarView.adapter.centerPosition--;
                // Going back, a center at or below 1 resets to pageCount / 2. With 5 pages, center
                // 2 becomes 1 and is reset to 2.
                calendarView.adapter.centerPosition = calendarView.adapter.centerPosition <= 1 ? (WeekCalendarView.pageCount / 2) : calendarView.adapter.centerPosition; //若超过极限位置,则重新设置为中心值

            } else if (position > calendarView.currentPage) { //未来位置
                //基准日期向后移动1周
                calendarView.adapter.baseDate = calendarView.adapter.baseDate.plusDays(7);
                calendarView.adapter.centerPosition++;
                // Going forward, a center reaching pageCount - 1 resets the same way. With 5
                // pages, 3 becomes 4 and is reset to 2.
                calendarView.adapter.centerPosition = calendarView.adapter.centerPosition >= (WeekCalendarView.pageCount - 1) ? (WeekCalendarView.pageCount / 2) : calendarView.adapter.centerPosition; //若超过极限位置,则重新设置为中心值
            }
        }


        // Stored even when skipNextChange was set, so the next swipe is compared with this page.
        calendarView.currentPage = position; //更新当前位置
        calendarView.skipNextChange = false;
    }
}
