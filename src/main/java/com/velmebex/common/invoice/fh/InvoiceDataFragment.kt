/*
 * Limits the shared calendar to the last year up to today and scrolls it to today. Next passes the
 * picked range through mBlock and returns to the list. Back returns without passing anything.
 */
package com.velmebex.common.invoice.fh

import android.view.View
import android.os.Bundle
import com.haibin.calendarview.CalendarView
import com.velmebex.common.invoice.BaseInvoiceFragment
import com.velmebex.common.invoice.InvoiceActivity
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar
import java.util.Calendar

/**
 * The invoice screens' date range picker: any day of the last year up to today. Next hands the
 * range to the list and goes back to it, as does the title's back.
 */
class InvoiceDataFragment : BaseInvoiceFragment() {

    override fun getLayoutRes() = R.layout.fragment_invoice_data

    /**
     * Nothing is hidden on this page.
     */
    override fun goneView() {
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        val end = Calendar.getInstance()
        // The clone keeps end at today. Calendar.MONTH counts from 0, hence the +1 below, so
        // January is passed as 1.
        val start = (end.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        requireView().findViewById<CalendarView>(R.id._calendar_view).apply {
            setRange(
                start.get(Calendar.YEAR), start.get(Calendar.MONTH) + 1, start.get(Calendar.DAY_OF_MONTH),
                end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH)
            )
            scrollToCalendar(end.get(Calendar.YEAR), end.get(Calendar.MONTH) + 1, end.get(Calendar.DAY_OF_MONTH))
        }
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { showList() }
        requireView().findViewById<View>(R.id._next).setOnClickListener {
            // The !! relies on the base fragment enabling next only once both days are picked.
            mBlock.invoke(mStart!!, mEnd!!)
            showList()
        }
    }

    private fun showList() {
        // Any other host activity gets no switch.
        when (val activity = _mActivity) {
            is InvoiceActivity -> activity.showHideFragment(0)
            is FhInvoiceActivity -> activity.showHideFragment(0)
        }
    }
}
