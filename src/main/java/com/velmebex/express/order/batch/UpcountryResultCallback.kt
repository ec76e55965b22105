/*
 * Applies an upcountry result to the batch entry whose index the upcountry view model holds in
 * indexedResult. A null index, or one at or past the list size, is skipped. Otherwise the entry
 * gets the data, only that row is redrawn, and the save-done view is hidden.
 */
package com.velmebex.express.order.batch

import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.common.upcountry.UpcountryData
import kotlin.jvm.functions.Function3

internal class UpcountryResultCallback(
    private val batchFragment: BatchFragment,
) : Function3<Int, String, UpcountryData, Unit> {
    override fun invoke(code: Int, message: String, result: UpcountryData) {
        val index = batchFragment.upcountryViewModel().indexedResult.value ?: return
        if (index < batchFragment.mData.size) {
            val compData = batchFragment.mData[index]
            compData.upcountryData = result
            batchFragment.mAdapter.notifyItemChanged(index)
            (batchFragment.view?.findViewById<View>(R.id.fragment_batch_save_done) as TextView).visibility = View.GONE
        }
    }
}
