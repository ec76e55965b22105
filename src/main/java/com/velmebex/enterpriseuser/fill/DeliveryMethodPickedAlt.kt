/*
 * Runs the same steps as DeliveryMethodPicked; DeliveryMethodResult passes this one when the flag
 * is 1 and no method was chosen yet.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.ph.R
import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.widget.tabview.UserTabView

internal class DeliveryMethodPickedAlt(private val fragment: FillFragment) : (DeliveryMethod) -> Unit {
    override fun invoke(it: DeliveryMethod) {
        val tab = fragment.requireView().findViewById<UserTabView>(R.id._delivery_method)
        tab.tvMiddle.text = it.message_text
        fragment.deliveryMethod = it
        fragment.getPriceFee()
    }
}
