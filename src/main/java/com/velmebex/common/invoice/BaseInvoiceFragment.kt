package com.velmebex.common.invoice

import android.os.Bundle
import android.view.View
import com.haibin.calendarview.CalendarView
import com.velmebex.core.fragment.BaseFragment
import com.velmebex.express.ph.R
import java.util.Locale

/**
 * A date range picker page: two taps on its calendar (_calendar_view) give mStart and mEnd
 * (yyyy-MM-dd); its next button (_next) works once both are picked, and the subclass hands them on
 * through mBlock, which the activity sets with setDataClick.
 */
abstract class BaseInvoiceFragment : BaseFragment() {

    var mStart: String? = null
    var mEnd: String? = null
    var mBlock: (String, String) -> Unit = { _, _ -> }

    fun setDataClick(block: (String, String) -> Unit) {
        mBlock = block
    }

    /** Hides what the subclass's page does not use. */
    abstract fun goneView()

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val next = requireView().findViewById<View>(R.id._next)
        next.isEnabled = false
        requireView().findViewById<CalendarView>(R.id._calendar_view)
            .setOnCalendarRangeSelectListener { calendar, isEnd ->
                val day = String.format(Locale.ENGLISH, "%04d-%02d-%02d", calendar.year, calendar.month, calendar.day)
                if (isEnd) {
                    mEnd = day
                } else {
                    mStart = day
                    mEnd = null
                }
                next.isEnabled = mStart != null && mEnd != null
            }
        goneView()
    }
}
