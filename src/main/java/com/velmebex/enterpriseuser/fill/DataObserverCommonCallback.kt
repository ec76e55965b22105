/*
 * Ignores its arguments and falls back to the common category: it unchecks the big-deal tab, sets
 * COMMON and reprices, just as the error callback does.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout

internal class DataObserverCommonCallback(
    private val fragment: BaseFillFragment,
) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.run {
            view!!.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(false)
            mExpressCategory = ExpressCategory.COMMON
            getPriceFee()
        }
    }
}
