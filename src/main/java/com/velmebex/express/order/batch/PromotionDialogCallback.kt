/*
 * Handles the choice made in a promotion dialog, which reports four optional service flags. If
 * none of them is true, it shows a toast asking the user to pick a service. Otherwise it writes
 * each non-null flag into data and leaves null ones untouched. It then marks the dialog as
 * clicked, puts data in the last slot of the batch list, refreshes the adapter and hides the
 * save-done view.
 */
package com.velmebex.express.order.batch

import android.view.View
import android.widget.TextView
import com.velmebex.express.configuration.data.BatchCompData
import com.velmebex.express.freight.FreightFragment
import com.velmebex.express.ph.R
import toast.ToastUtils
import kotlin.jvm.functions.Function4

internal class PromotionDialogCallback(
    private val freightFragment: FreightFragment,
    private val data: BatchCompData,
    private val batchFragment: BatchFragment,
) : Function4<Boolean?, Boolean?, Boolean?, Boolean?, Unit> {
    override fun invoke(
        insured: Boolean?,
        freightInsureEnabled: Boolean?,
        speedChecked: Boolean?,
        opdInsureEnabled: Boolean?,
    ) {
        if (insured != true && freightInsureEnabled != true && speedChecked != true && opdInsureEnabled != true) {
            ToastUtils.userToast(freightFragment, freightFragment.getString(R.string.please_select_purchase_service))
        } else {
            // Example: insured=false, speedChecked=true and the other two null sets speedIsChecked
            // to true and insured to false, and changes nothing else.
            freightInsureEnabled?.let { data.batchData.data.freight_insure_enabled = it }
            speedChecked?.let { data.speedIsChecked = it }
            insured?.let { data.batchData.data.insured = it }
            opdInsureEnabled?.let { data.batchData.data.opd_insure_enabled = it }

            if (insured == true || freightInsureEnabled == true || speedChecked == true || opdInsureEnabled == true) {
                data.isPromotionDialogClick = true
                // Expects mData to be non-empty, since it writes to index size - 1.
                batchFragment.mData[batchFragment.mData.size - 1] = data
                batchFragment.mAdapter.updateData(batchFragment.mData)
                (batchFragment.view?.findViewById<View>(R.id.fragment_batch_save_done) as TextView).visibility = View.GONE
            }
        }
    }
}
