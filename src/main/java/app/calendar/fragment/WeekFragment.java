/*
 * Shows one page of a day grid. It takes the date passed in the arguments, builds a run of 21
 * consecutive days from it and binds them to a GridView through the inner adapter. Each cell
 * writes its day of the month, then posts a DayCellHolder on the default EventBus so that
 * subscribers can style it. DayClickListener writes the tapped day into the static selectedDate,
 * and later binds pass that value along. The static fields are shared by every instance in the
 * process.
 */
package app.calendar.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.calendar.holder.DayCellHolder;

import com.priroto.songmoney.R;

import org.greenrobot.eventbus.EventBus;

import org.joda.time.DateTime;

import java.util.ArrayList;

public class WeekFragment extends Fragment {

    /**
     * Starts as the moment the class loads and is replaced each time a day is tapped.
     */
    public static DateTime selectedDate = new DateTime();
    public static DateTime today = new DateTime();

    public GridView gridView;
    public WeekGridAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_week, container, false);

        gridView = root.findViewById(R.id.gridView);

        final ArrayList<DateTime> cells = new ArrayList<DateTime>();
        // Needs arguments holding a DateTime under "date_key", as WeekPagerAdapter supplies; if
        // the arguments are null, the call throws.
        final DateTime calendar = (DateTime) getArguments().getSerializable("date_key");

        DateTime startDate = calendar;
        if (calendar != null) {
            // Moves to Thursday of the same ISO week, where Monday is 1.
            startDate = calendar.withDayOfWeek(4);
        }
        // Offsets -17 to 3 give 21 days. From a Thursday, minus 17 lands on a Monday and plus 3 on
        // a Sunday, which makes three full Monday-to-Sunday rows. With no date, every cell is
        // null.
        for (int i = -17; i <= 3; i++) {
            DateTime c = startDate != null ? startDate.plusDays(i) : null;
            cells.add(c);
        }
        DateTime start = cells.get(0);
        DateTime end = cells.get(cells.size() - 1);

        adapter = new WeekGridAdapter(getActivity(), cells);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new DayClickListener(this));

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public class WeekGridAdapter extends BaseAdapter {

        public ArrayList<DateTime> dates;

        public Context context;

        public DateTime firstDate;

        /**
         * Keeps the caller's list itself rather than a copy, so the click listener and the grid
         * read the same entries.
         */
        public WeekGridAdapter(Context context, ArrayList<DateTime> days) {
            dates = days;
            this.context = context;
        }

        @Override
        public int getCount() {
            return this.dates.size();
        }

        @Override
        public Object getItem(int position) {
            return this.dates.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0, so cells are told apart by position only.
            return 0;
        }

        public DateTime getDate(int index) {
            return this.dates.get(index);
        }

        @SuppressLint("InflateParams")
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public View getView(int arg0, View convertView, ViewGroup parent) {
            View cellView = convertView;
            if(cellView == null){
                LayoutInflater inflater = LayoutInflater.from(context);

                // A null parent means the root layout params of the item layout are not resolved
                // against the grid.
                cellView = inflater.inflate(R.layout.grid_item, null);
                // Set only when a new cell view is created; it is always the first day of the
                // window.
                this.firstDate = getDate(0);
            }
            DateTime day = this.dates.get(arg0);
            // Cuts the time to midnight in the date's own zone, so each cell carries a whole day.
            DateTime offsetDate = day.withMillisOfDay(0);
            final TextView day_number = cellView.findViewById(R.id.daytext);
            final TextView day_desc = cellView.findViewById(R.id.day_desc);
            day_number.setText(String.valueOf(offsetDate.getDayOfMonth()));
            // Each bind posts a new holder, recycled views included. Any styling beyond the day
            // number is left to the subscribers.
            EventBus.getDefault().post(new DayCellHolder(day_desc, day_number, offsetDate, firstDate, selectedDate));
            return cellView;
        }

    }
}
