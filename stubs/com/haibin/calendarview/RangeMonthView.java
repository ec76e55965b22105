// Stand-in for haibin CalendarView's RangeMonthView (com.haibin.calendarview, not served by any
// registry here): draws a month as six weeks of cells through the subclass's hooks, each day
// marked selected when it lies in the picked range.
// The app gives no day a scheme (a marked event), so onDrawScheme is never reached.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseView {

    public RangeMonthView(Context context) {
        super(context);
    }

    @Override
    int rows() {
        return 6;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items == null) return;
        for (int index = 0; index < items.size(); index++) {
            Calendar day = items.get(index);
            int x = (index % 7) * q;
            int y = (index / 7) * p;
            boolean selected = isSelected(day);
            if (selected) {
                boolean pre = index > 0 && isSelected(items.get(index - 1));
                boolean next = index + 1 < items.size() && isSelected(items.get(index + 1));
                onDrawSelected(canvas, day, x, y, false, pre, next);
            }
            onDrawText(canvas, day, x, y, false, selected);
        }
    }

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
