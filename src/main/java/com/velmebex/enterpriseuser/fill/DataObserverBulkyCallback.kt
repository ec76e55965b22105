/*
 * Ignores its code, message and data arguments and switches the form to bulky: it checks the
 * big-deal tab, sets BULKY, then reprices so the fee uses the new category.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout

internal class DataObserverBulkyCallback(
    private val fragment: BaseFillFragment,
) : (Int, String, Any?) -> Unit {
    override fun invoke(code: Int, message: String, data: Any?) {
        fragment.run {
            view!!.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(true)
            mExpressCategory = ExpressCategory.BULKY
            getPriceFee()
        }
    }
}
