/*
 * Shows a calendar limited to the span from DateUtils.getDateBefore(-29) to getDateBefore(0),
 * scrolled to the end date. Both the title bar and the next button tell ElectronicReceiptActivity
 * to show fragment 0. The next button first hands mStart and mEnd to mBlock.
 */
package com.velmebex.common.receipt

import android.os.Bundle
import android.view.View
import com.velmebex.common.invoice.BaseInvoiceFragment
import com.velmebex.express.operation.DateUtils
import com.velmebex.express.ph.R
import kotlinx.android.synthetic.main.fragment_receipt_data.*

class ElectronicReceiptFragment2: BaseInvoiceFragment() {

    override fun getLayoutRes() = R.layout.fragment_receipt_data

    override fun goneView() {

    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // Both strings must be at least eight characters long, or the substring calls below throw.
        val start = DateUtils.getDateBefore(-29);
        val end = DateUtils.getDateBefore(0);

        // dates come as yyyyMMdd
        _calendar_view.apply {
            setRange(
                start.substring(0, 4).toInt(), start.substring(4, 6).toInt(), start.substring(6, 8).toInt(),
                end.substring(0, 4).toInt(), end.substring(4, 6).toInt(), end.substring(6, 8).toInt())
            scrollToCalendar(end.substring(0, 4).toInt(), end.substring(4, 6).toInt(), end.substring(6, 8).toInt())
        }
        titleBar.setOnClickListener {
            onTitleBarClick(it)
        }
        _next.setOnClickListener {
            onNextClick(it)
        }
    }

    private fun onTitleBarClick(view: View) {
        (_mActivity as ElectronicReceiptActivity).showHideFragment(0)
    }

    // mStart and mEnd are inherited state and must already be set here. If either is null, the !!
    // throws before the activity switches fragments.
    private fun onNextClick(view: View) {
        mBlock.invoke(mStart!!, mEnd!!)
        (_mActivity as ElectronicReceiptActivity).showHideFragment(0)
    }

}
