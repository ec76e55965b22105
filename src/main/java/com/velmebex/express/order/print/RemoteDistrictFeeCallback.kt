/*
 * Updates the remote district fee text from upcountry data: the view is hidden first, then shown
 * with a clickable link according to region_surcharge_category, with code and msg ignored.
 */
package com.velmebex.express.order.print

import android.view.View
import android.widget.TextView
import com.velmebex.common.upcountry.UpcountryData
import com.velmebex.express.ph.R
import com.velmebex.express.utils.addClickSpannable
import format.util.getMoneyText

internal class RemoteDistrictFeeCallback(private val fragment: BasePrintOrderFragment) : (Int, String, UpcountryData) -> Unit {
    override fun invoke(code: Int, msg: String, data: UpcountryData) {
        val remoteDistrictFee = R.id.remoteDistrictFee
        // Hidden up front, so any category other than 1 or 2 leaves the fee text hidden.
        fragment.requireView().findViewById<TextView>(remoteDistrictFee).visibility = View.GONE
        when (data.region_surcharge_category) {
            // Category 2 always shows the travel area fee text, linked to the remote area page
            // through TravelAreaClickAction.
            2 -> {
                fragment.requireView().findViewById<TextView>(remoteDistrictFee).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(remoteDistrictFee)
                    .addClickSpannable(
                        fragment.getString(R.string.include_travel_area_fee),
                        fragment.getString(R.string.travel_area),
                        TravelAreaClickAction(fragment))
            }
            1 -> {
                // Category 1 shows the fee only when a charge applies and the amount is above
                // zero, so an amount of 0 keeps the view hidden; the formatted amount is appended
                // to the tip text.
                if (data.upcountry_charge && data.upcountry_amount > 0) {
                    fragment.requireView().findViewById<TextView>(remoteDistrictFee).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(remoteDistrictFee)
                        .addClickSpannable(fragment.getString(R.string.upcountry_tip) + data.upcountry_amount.getMoneyText(),
                            fragment.getString(R.string.upcountry),
                            UpcountryClickAction(fragment))
                } else
                    fragment.requireView().findViewById<TextView>(remoteDistrictFee).visibility = View.GONE
            }
        }
    }
}
