/*
 * Copies the enable flag onto the freight tab, then calls whetherShowText and getPriceFee so the
 * shown text and the fee follow the new state.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class FreightToggleListener internal constructor(
    private val fragment: BaseFillFragment,
) : BaseFillFragment.EnableCallback {
    override fun enable(enable: Boolean) {
        fragment.run {
            view!!.findViewById<FreightTabLayout>(R.id._freight_layout).setCheck(enable)
            whetherShowText()
            getPriceFee()
        }
    }
}
