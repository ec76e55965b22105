/*
 * Shows a row of weekday labels inflated from custom_week_bar. onWeekStartChange relabels every
 * child by rotating the label array for the chosen week start. onDateSelected moves the selected
 * state to the child that matches the picked date. Every child must be a TextView, and the string
 * array needs at least seven entries.
 */
package com.velmebex.common.invoice.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.velmebex.express.ph.R;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekBar;

public class CustomWeekBar extends WeekBar
{
	/**
	 * Child index of the highlighted label; it starts at 0, so the first onDateSelected call
	 * clears child 0.
	 */
	private int selectedIndex;


	public CustomWeekBar(Context context) {

		super(context);
		LayoutInflater.from(context).inflate(R.layout.custom_week_bar, this, true);
		setBackgroundColor(Color.WHITE);
	}

	private String getWeekdayLabel(int adapterIndex, int weekStart) {
		String[] daysArr = getContext().getResources().getStringArray(R.array.english_week_string_array);

		// 按周的第一天偏移星期标签的下标
		if (weekStart == 1) {
			return daysArr[adapterIndex];
		} else if (weekStart == 2) {
			// Shifts forward with wrap: for weekStart 2, index 0 reads entry 1 and index 6 reads
			// entry 0; any other value besides 1 shifts back, so index 0 reads entry 6.
			return daysArr[adapterIndex == 6 ? 0 : adapterIndex + 1];
		} else {
			return daysArr[adapterIndex == 0 ? 6 : adapterIndex - 1];
		}
	}

	/**
	 * 按周的第一天更新星期标签
	 *
	 * @param mWeekStart 周的第一天
	 */
	@Override
	protected void onWeekStartChange(final int mWeekStart) {

		final int childCount = getChildCount();

		for(int i = 0; i < childCount; i++)
			((TextView) this.getChildAt(i)).setText(this.getWeekdayLabel(i, mWeekStart));
	}


	@Override
	protected void onDateSelected(Calendar calendarBean, int weekStart, boolean isClick) {


		View oldSelectedView = getChildAt(selectedIndex);
		oldSelectedView.setSelected(false);

		// The old view is cleared before the new index is computed, so reselecting the same date
		// clears the label and then sets it again.
		int adapterIndex = getViewIndexByCalendar(calendarBean, weekStart);

		View selectedView = getChildAt(adapterIndex);
		selectedView.setSelected(true);
		selectedIndex = adapterIndex;

	}
}
