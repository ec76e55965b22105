// Stand-in for haibin CalendarView's WeekBar (com.haibin.calendarview, not served by any registry
// here): the row of weekday labels above the days. The app's subclass lays out its own labels;
// the calendar tells it the first day of the week and each picked day.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.LinearLayout;

public class WeekBar extends LinearLayout {

    public WeekBar(Context context) {
        super(context);
    }

    /** weekStart: 1 Sunday, 2 Monday, 7 Saturday. */
    protected void onDateSelected(Calendar calendar, int weekStart, boolean isClick) {
    }

    protected void onWeekStartChange(int weekStart) {
    }

    /** The label index (0-6) of the calendar's weekday in a bar that begins with weekStart. */
    protected int getViewIndexByCalendar(Calendar calendar, int weekStart) {
        int dayOfWeek = calendar.toJava().get(java.util.Calendar.DAY_OF_WEEK);
        return (dayOfWeek - weekStart + 7) % 7;
    }
}
