/*
 * On confirm, clears the cached report id and closes the host activity.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.printer.log.ReportIdCache

class OnViewPreparedFinishClick(private val fragment: BatchFragment) : (DialogInterface) -> Unit {
    override operator fun invoke(it: DialogInterface) {
        // The id is reset before finish is called, so it is already null as the activity closes.
        ReportIdCache.report_id=null
        fragment._mActivity.finish()

    }
}
