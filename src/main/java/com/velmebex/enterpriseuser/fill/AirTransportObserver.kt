/*
 * Reacts to a delivery-method result, ignoring code and message. It records the air-transport flag
 * and shows the cogs section when air transport is allowed, otherwise it hides that section.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View
import com.velmebex.express.deliver.BaseCusDeliveryMethod
import com.velmebex.express.ph.R

internal class AirTransportObserver(private val fragment: FillFragment) : (Int, String, BaseCusDeliveryMethod) -> Unit {
    override fun invoke(code: Int, message: String, result: BaseCusDeliveryMethod) {
        if (result.air_transport) {
            fragment.setAirTransport(result.air_transport)
            fragment.requireView().findViewById<View>(R.id._include_cogs).visibility = View.VISIBLE
        } else {
            fragment.hideCogs()
        }
    }
}
