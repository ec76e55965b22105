// Stand-in for haibin CalendarView's day-grid base (com.haibin.calendarview, not served by any
// registry here): the paints and cell sizes its month and week views share, under the short names
// the app's subclasses use, and the click that picks a day of a range.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

abstract class BaseView extends View {
    /** Text of the shown month's days. */
    protected Paint b = textPaint(Color.BLACK);
    /** Text of the neighbouring months' days and of days outside the range. */
    protected Paint c = textPaint(Color.LTGRAY);
    /** Scheme mark. */
    protected Paint h = fillPaint(Color.GRAY);
    /** Selected range background. */
    protected Paint i = fillPaint(Color.rgb(0xCF, 0xE6, 0xFF));
    /** Text of days with a scheme. */
    protected Paint j = textPaint(Color.DKGRAY);
    /** Text of selected days. */
    protected Paint k = textPaint(Color.BLACK);
    /** Text of today. */
    protected Paint l = textPaint(Color.RED);
    /** Cell width. */
    protected int q;
    /** Cell height. */
    protected int p;
    /** Text baseline within a cell. */
    protected float r;

    CalendarView host;
    List<Calendar> items;
    private float downX;
    private float downY;

    BaseView(Context context) {
        super(context);
        float textSize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint paint : new Paint[]{b, c, j, k, l}) paint.setTextSize(textSize);
    }

    abstract int rows();

    protected void onPreviewHook() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(cell * rows(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int height, int oldw, int oldh) {
        super.onSizeChanged(w, height, oldw, oldh);
        q = w / 7;
        p = height / rows();
        Paint.FontMetrics metrics = b.getFontMetrics();
        r = p / 2f - (metrics.ascent + metrics.descent) / 2f;
        onPreviewHook();
    }

    /** The day lies between the calendar's minimum and maximum dates. */
    protected final boolean isInRange(Calendar calendar) {
        return host == null || host.isInRange(calendar);
    }

    /** True when the day may not be picked; the app sets no interceptor, so every day may be. */
    protected final boolean onCalendarIntercept(Calendar calendar) {
        return false;
    }

    boolean isSelected(Calendar calendar) {
        return host != null && host.isSelected(calendar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0 && p > 0 && items != null) {
            int index = (int) (downY / p) * 7 + (int) (downX / q);
            if (index >= 0 && index < items.size() && host != null) {
                Calendar day = items.get(index);
                if (isInRange(day) && !onCalendarIntercept(day)) host.onDayClicked(day);
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private static Paint textPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    private static Paint fillPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }
}
