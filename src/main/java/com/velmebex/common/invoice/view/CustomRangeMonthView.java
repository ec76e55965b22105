/*
 * Draws each day cell of a month grid that supports range selection. onPreviewHook sets the circle
 * radius and paints. onDrawSelected joins neighbouring selected days with bars capped by filled
 * circles. onDrawScheme strokes a ring on marked days, and onDrawText picks a paint from the day's
 * state. radius stays 0 and circlePaint uncoloured until onPreviewHook runs.
 */
package com.velmebex.common.invoice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.velmebex.express.ph.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.RangeMonthView;

public class CustomRangeMonthView extends RangeMonthView
{
	private int radius;
	protected Paint circlePaint = new Paint();

	public CustomRangeMonthView(Context context) {
		super(context);
	}

	/**
	 * 绘制标记的事务
	 */
	@Override
	protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
		canvas.drawCircle(x + q / 2, y + p / 2, radius, h);
	}

	/**
	 * 绘制范围选中背景
	 */
	@Override
	protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelectedPre, boolean isSelectedNext) {
		// Centre of the cell: with x = 40, y = 200, q = 100 and p = 80 the centre is (90, 240).
		int selectedX = x + q / 2;
		int selectedY = y + p / 2;

		if (isSelectedPre) {
			// 前一天已选中
			if (isSelectedNext) {
				// 范围中间的日期：绘制整格矩形
				canvas.drawRect(x, selectedY - radius, x + q, selectedY + radius, i);
			} else {
				// 范围终点：绘制左半矩形和圆
				canvas.drawRect(x, selectedY - radius, selectedX, selectedY + radius, i);
				canvas.drawCircle(selectedX, selectedY, radius, circlePaint);
			}
		} else {
			// 前一天未选中
			if (isSelectedNext) {
				// 范围起点：绘制右半矩形
				canvas.drawRect(selectedX, selectedY - radius, x + q, selectedY + radius, i);
			}
			canvas.drawCircle(selectedX, selectedY, radius, circlePaint);
		}

		return false;
	}

	/**
	 * 绘制文本
	 */
	@Override
	protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
		float baselineY = r + y;

		int cx = x + q / 2;

		boolean isInRange = isInRange(calendar);
		boolean isEnable = !onCalendarIntercept(calendar);
		if (isSelected) {
			canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, k);
		} else if (hasScheme) {
			// An unselected marked day uses l if it is today, j if it is in the current month, in
			// range and not intercepted, and c otherwise.
			canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange && isEnable ? j : c);
		} else {
			canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange && isEnable ? b : c);
		}
	}

	@Override
	protected void onPreviewHook() {
		// Integer division runs before the multiply: min(q, p) = 90 gives 90 / 5 * 2 = 36, while
		// 12 gives 2 * 2 = 4 rather than 4.8.
		radius = Math.min(q, p) / 5 * 2;

		h.setStyle(Paint.Style.STROKE);

		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		circlePaint.setStrokeWidth(2);
		circlePaint.setStyle(Paint.Style.FILL);
		// The radius and this colour are recomputed each time the hook runs, so changes to q or p
		// take effect at the next preview.
		circlePaint.setColor(getContext().getResources().getColor(R.color.color_ffea));
	}
}
