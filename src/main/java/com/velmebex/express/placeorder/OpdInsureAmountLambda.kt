package com.velmebex.express.placeorder

import app.resources.ResourceIds
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText

internal class OpdInsureAmountLambda(val owner: BasePlaceOrderFragment) : ((Int, String, OpdInsureData?) -> Unit) {
    override fun invoke(code: Int, message: String, data: OpdInsureData?) {
        // Refreshes only the shown amount and leaves the checked state as it is. Null data shows
        // zero.
        owner.requireView().findViewById<ServicesTabLayout>(ResourceIds.id.opdInsurance).setAmount((data?.amount ?: 0L).getMoneyText().toString())
    }
}
