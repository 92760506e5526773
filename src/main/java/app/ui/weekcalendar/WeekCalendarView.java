/*
 * Week calendar pager whose pages come from WeekPagerAdapter, starting on the middle page. The
 * constructor only reads layout attributes into a static page count and a kept TypedArray.
 * initPager must be called afterwards to pick an id, attach the adapter and WeekPageListener, move
 * to the middle page and apply the background. The listener reads and writes currentPage and
 * skipNextChange on this view and shifts the adapter's base date as the user swipes.
 */
package app.ui.weekcalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.priroto.songmoney.R;

import app.calendar.fragment.WeekFragment;
import app.calendar.pager.WeekPagerAdapter;
import org.joda.time.DateTime;

/**
 * 周日历视图
 */
public class WeekCalendarView extends ViewPager {

    /**
     * Static, so every instance shares it and the last one constructed with attributes sets it. It
     * stays 0 if no instance had attributes.
     */
    public static int pageCount; //周日历的页数

    public WeekPagerAdapter adapter; //适配器

    public TypedArray styledAttributes; //属性

    public int currentPage; //当前页面

    /**
     * Cleared after every page selection, so when true it suppresses the week shift for exactly
     * one selection.
     */
    public boolean skipNextChange; //是否跳过下一次变化

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Attribute index 5 gives the page count, default 1. The array stays open until
            // initPager reads the background and recycles it.
            styledAttributes = getContext().obtainStyledAttributes(attrs, com.priroto.walkerpal.R.styleable.WeekCalendar);
            pageCount = styledAttributes.getInt(5, 1); //读取页面数量
        }

    }

    /**
     * 初始化
     */
    public void initPager() {

        //从1开始寻找一个未被占用的视图id
        int id = 0;
        // findViewById searches this view and its children, so starting from 1 the loop skips any
        // id already used inside this pager, including its own.
        do {
            id++;
        } while (findViewById(id) != null);
        setId(id);

        //不是编辑模式就初始化资源
        if (!isInEditMode()) {

            //构建日历模型
            DateTime model = new DateTime();

            // Middle page by integer division: 5 pages gives 2 and the default of 1 gives 0,
            // leaving room to swipe both ways.
            currentPage = pageCount / 2; //索引值

            //初始化适配器
            adapter = new WeekPagerAdapter(
                    ((AppCompatActivity) getContext()).getSupportFragmentManager(),
                    model
            );

            // The adapter above needs the context to be an AppCompatActivity for its fragment
            // manager; any other context fails the cast.
            setAdapter(adapter);

            addOnPageChangeListener(new WeekPageListener(this));

            setOverScrollMode(OVER_SCROLL_NEVER);

            // The listener is already attached. Any selection this triggers has a position equal
            // to currentPage, so no week is shifted.
            setCurrentItem(currentPage); //显示当前位置的页面

            if (styledAttributes != null) {
                setBackgroundColor(
                        styledAttributes.getColor(
                                1,
                                ContextCompat.getColor(getContext(), R.color.transparent)
                        )
                );
                // Recycling and then nulling means a second initPager call skips the background
                // instead of touching a recycled array.
                styledAttributes.recycle();
                styledAttributes = null;
            }

            // Seeds the shared selected date with the current time only when none has been
            // selected yet.
            if (WeekFragment.selectedDate == null) {
                WeekFragment.selectedDate = new DateTime();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);

        // Posting delays the refresh until after the restore has finished. The null check covers a
        // restore that happens before initPager.
        post(new Runnable() { //通知刷新UI
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
