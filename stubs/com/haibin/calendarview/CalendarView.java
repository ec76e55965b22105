// Stand-in for haibin CalendarView's CalendarView (com.haibin.calendarview, not served by any
// registry here): a week bar above a pager of months between the minimum and maximum dates, where
// two taps pick a range of days. The layout names the app's month view and week bar classes in
// the month_view and week_bar_view attributes, as the library's XML does.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    /** Told of each picked day: the range's start (isEnd false), then its end (isEnd true). */
    public interface OnCalendarRangeSelectListener {
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    /**
     * The week always starts on Sunday here, whereas the library reads the start day from the
     * layout's week_start_with attribute and can change it at run time.
     */
    private static final int WEEK_START = java.util.Calendar.SUNDAY;

    private final String monthViewClass;
    private final WeekBar weekBar;
    private final ViewPager pager;
    private final List<BaseView> shown = new ArrayList<>();
    private Calendar minDate = new Calendar(1971, 1, 1, true, false);
    private Calendar maxDate = new Calendar(2055, 12, 31, true, false);
    private Calendar selectStart;
    private Calendar selectEnd;
    private OnCalendarRangeSelectListener rangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        String monthView = null;
        String weekBarView = null;
        for (int index = 0; attrs != null && index < attrs.getAttributeCount(); index++) {
            if ("month_view".equals(attrs.getAttributeName(index))) monthView = attrs.getAttributeValue(index);
            if ("week_bar_view".equals(attrs.getAttributeName(index))) weekBarView = attrs.getAttributeValue(index);
        }
        monthViewClass = monthView;
        // Without a week_bar_view attribute the bar made here is an empty layout with no labels,
        // unlike the library's own WeekBar, which shows the weekday names.
        weekBar = weekBarView != null ? (WeekBar) make(weekBarView) : new WeekBar(context);
        weekBar.onWeekStartChange(WEEK_START);
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        // Six rows of 48 dp each, fixed here, whereas the library takes the row height from the
        // layout's calendar_height attribute.
        int height = (int) (6 * 48 * getResources().getDisplayMetrics().density);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        pager.setAdapter(new MonthAdapter());
    }

    /** Days outside [min, max] cannot be picked; the pager holds the months between them. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minDate = new Calendar(minYear, minYearMonth, minYearDay, true, false);
        maxDate = new Calendar(maxYear, maxYearMonth, maxYearDay, true, false);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void scrollToCalendar(int year, int month, int day) {
        pager.setCurrentItem(monthIndex(year, month), false);
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        rangeListener = listener;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minDate) >= 0 && calendar.compareTo(maxDate) <= 0;
    }

    boolean isSelected(Calendar calendar) {
        if (selectStart == null) return false;
        if (selectEnd == null) return calendar.equals(selectStart);
        return calendar.compareTo(selectStart) >= 0 && calendar.compareTo(selectEnd) <= 0;
    }

    /** A tap starts a new range, or ends the open one; a day before the open start starts it again. */
    void onDayClicked(Calendar day) {
        boolean isEnd = selectStart != null && selectEnd == null && day.compareTo(selectStart) >= 0;
        if (isEnd) {
            selectEnd = day;
        } else {
            selectStart = day;
            selectEnd = null;
        }
        weekBar.onDateSelected(day, WEEK_START, true);
        for (BaseView view : shown) view.invalidate();
        if (rangeListener != null) rangeListener.onCalendarRangeSelect(day, isEnd);
    }

    private int monthIndex(int year, int month) {
        int index = (year - minDate.getYear()) * 12 + month - minDate.getMonth();
        return Math.max(0, Math.min(index, monthCount() - 1));
    }

    private int monthCount() {
        return (maxDate.getYear() - minDate.getYear()) * 12 + maxDate.getMonth() - minDate.getMonth() + 1;
    }

    /** The 42 days shown for a month, from the week start before its first day. */
    private List<Calendar> monthItems(int position) {
        java.util.Calendar date = minDate.toJava();
        date.set(java.util.Calendar.DAY_OF_MONTH, 1);
        date.add(java.util.Calendar.MONTH, position);
        int shownMonth = date.get(java.util.Calendar.MONTH) + 1;
        date.add(java.util.Calendar.DAY_OF_MONTH, -((date.get(java.util.Calendar.DAY_OF_WEEK) - WEEK_START + 7) % 7));
        List<Calendar> items = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) {
            items.add(Calendar.of(date, shownMonth));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return items;
    }

    private View make(String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make calendar view " + className, e);
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Without a month_view attribute the pager here stays empty, whereas the library falls
            // back to its own default month view.
            return monthViewClass == null ? 0 : monthCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RangeMonthView view = (RangeMonthView) make(monthViewClass);
            view.host = CalendarView.this;
            view.items = monthItems(position);
            container.addView(view);
            shown.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            shown.remove(object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
