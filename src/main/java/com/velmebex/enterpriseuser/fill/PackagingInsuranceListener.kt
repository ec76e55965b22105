/*
 * Works like the freight toggle but for the packaging insurance tab, and it first sets
 * mOpdInsureEnabled to true on every call, whether the flag enables or disables.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class PackagingInsuranceListener internal constructor(
    private val fragment: BaseFillFragment,
) : BaseFillFragment.EnableCallback {
    override fun enable(enable: Boolean) {
        fragment.run {
            mOpdInsureEnabled = true
            view!!.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).setCheck(enable)
            whetherShowText()
            getPriceFee()
        }
    }
}
