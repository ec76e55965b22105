/*
 * Shows the fetched OPD insurance amount on the opdInsurance tab as money text, ignoring code and
 * message; null data or a missing amount is shown as zero.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText

internal class OpdInsureAmountLambda(val owner: BasePlaceOrderFragment) : ((Int, String, OpdInsureData?) -> Unit) {
    override fun invoke(code: Int, message: String, data: OpdInsureData?) {
        owner.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setAmount((data?.amount ?: 0L).getMoneyText().toString())
    }
}
