/*
 * Copies the delivery method's air-transport flag into the fragment's order data and shows the
 * COGS section only when that flag is true. When air transport is off, the declared-value field is
 * emptied. When it is on and the insured declared value is positive, that value becomes
 * cogs_amount and is shown formatted in the field.
 */
package com.velmebex.express.placeorder

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.ph.R
import com.velmebex.express.deliver.BaseCusDeliveryMethod
import format.util.getFeeText

internal class AirTransportChangedCallback(val fragment: BasePlaceOrderFragment) : (Int, String, BaseCusDeliveryMethod) -> Unit {
    override fun invoke(code: Int, message: String, result: BaseCusDeliveryMethod) {
        fragment.orderData.airTransport = result.air_transport
        fragment.requireView().findViewById<View>(R.id._include_cogs).visibility = if (result.air_transport) View.VISIBLE else View.GONE
        if (!result.air_transport) {
            fragment.requireView().findViewById<AppCompatEditText>(R.id._cogs_declared_value).setText("")
        } else if ((fragment.orderData.insure_declare_value ?: 0L) > 0L) {
            fragment.orderData.cogs_amount = fragment.orderData.insure_declare_value!!.toInt()
            fragment.requireView().findViewById<AppCompatEditText>(R.id._cogs_declared_value).setText(getFeeText((fragment.orderData.insure_declare_value
                    ?: 0L).toString()))
        }
    }
}
