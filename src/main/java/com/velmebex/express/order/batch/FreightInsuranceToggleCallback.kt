/*
 * Handles the freight insurance toggle. It stores the flag in the batch data, sets the freight
 * tab's check state to match and then calls whetherShowText on the fragment. If batchData or its
 * data is null, the flag is not stored but the view still updates.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.configuration.data.BatchData
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class FreightInsuranceToggleCallback(
    private val batchData: BatchData?,
    private val fragment: BatchDetailFragment
) :
    BatchDetailFragment.ToggleListener {
    override fun enable(enabled: Boolean) {
        batchData?.data?.freight_insure_enabled = enabled
        fragment.requireView().findViewById<FreightTabLayout>(R.id._freight_layout).let {
            it.setCheck(enabled)
        }
        fragment.whetherShowText()
    }
}
