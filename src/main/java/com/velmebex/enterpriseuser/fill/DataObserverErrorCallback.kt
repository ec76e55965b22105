/*
 * Handles a failure the same way as the common callback, whether the throwable is set or null: it
 * unchecks the big-deal tab, sets COMMON and reprices.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout

internal class DataObserverErrorCallback(
    private val fragment: BaseFillFragment,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.run {
            view!!.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(false)
            mExpressCategory = ExpressCategory.COMMON
            getPriceFee()
        }
    }
}
