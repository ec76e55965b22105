/*
 * Handles the packaging insurance toggle. It stores the flag in the batch data's
 * opd_insure_enabled field, sets the packaging tab's check state to match and then calls
 * whetherShowText. If batchData or its data is null, nothing is stored but the view still changes.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.configuration.data.BatchData
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class PackagingInsuranceToggleCallback(
    private val batchData: BatchData?,
    private val fragment: BatchDetailFragment
) :
    BatchDetailFragment.ToggleListener {
    override fun enable(enabled: Boolean) {
        batchData?.data?.opd_insure_enabled = enabled
        fragment.requireView()
            .findViewById<FreightTabLayout>(R.id._packaging_insurance_layout)
            .let {
                it.setCheck(enabled)
            }
        fragment.whetherShowText()
    }
}
