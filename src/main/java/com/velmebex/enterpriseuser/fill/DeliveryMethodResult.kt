/*
 * Applies a delivery-method result to the fill form, with behaviour chosen by
 * fragment.deliveryMethodFlag. With flag 1, a current choice is kept if it is still offered and is
 * replaced by the first offered method if it is not. When nothing is chosen, one offered method is
 * selected automatically with its note shown, while several open a picker dialog. Flag 2 ignores
 * any current choice and follows only the offered list. Each automatic selection stores the method
 * before calling getPriceFee, and any other flag value changes nothing.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.express.deliver.BaseCusDeliveryMethod
import com.velmebex.express.operation.DeliveryMethodDialog
import com.velmebex.widget.tabview.UserTabView

internal class DeliveryMethodResult(private val fragment: FillFragment) : (Int, String, BaseCusDeliveryMethod) -> Unit {
    override fun invoke(code: Int, message: String, result: BaseCusDeliveryMethod) {
        val deliveryMethodFlag = fragment.deliveryMethodFlag
        // Flag 1 respects an existing choice, so the picker can only appear while deliveryMethod
        // is still null.
        if (deliveryMethodFlag == 1) {
            if (fragment.deliveryMethod == null) {
                // One offered method is taken without asking; for example, the list [A] shows A's
                // text, stores A, shows the note and recomputes the fee.
                if (result.delivery_method.delivery_methods.size == 1) {
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).text =
                            result.delivery_method.note
                    fragment.requireView().findViewById<UserTabView>(R.id._delivery_method).tvMiddle.text =
                            result.delivery_method.delivery_methods[0].message_text
                    fragment.deliveryMethod = result.delivery_method.delivery_methods[0]
                    fragment.getPriceFee()
                } else {
                    // A list of any size other than one reaches this branch: the note is hidden
                    // and the dialog's callback later stores the pick and recomputes the fee.
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.GONE
                    DeliveryMethodDialog(
                            fragment._mActivity,
                            null,
                            result.delivery_method.delivery_methods,
                            DeliveryMethodPickedAlt(fragment)
                    )
                }
            } else {
                // The current method is no longer offered: fall back to the first one
                val flag = result.delivery_method.delivery_methods.any { it.code == fragment.deliveryMethod?.code }
                // Example: with current code B and offered methods A and C, the flag is false, so
                // A replaces B, the note is shown and the fee is recomputed; if B is offered, only
                // the note is hidden and no fee call is made.
                if (!flag) {
                    fragment.requireView().findViewById<UserTabView>(R.id._delivery_method).tvMiddle.text =
                            result.delivery_method.delivery_methods[0].message_text
                    fragment.deliveryMethod = result.delivery_method.delivery_methods[0]
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).text =
                        result.delivery_method.note
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.VISIBLE
                    fragment.getPriceFee()
                } else {
                    fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.GONE
                }

            }
        } else if (deliveryMethodFlag == 2) {
            // Unlike flag 1, deliveryMethod is never consulted here, so a single offered method
            // always overwrites the current one.
            if (result.delivery_method.delivery_methods.size == 1) {
                fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.VISIBLE
                fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).text = result.delivery_method.note
                fragment.requireView().findViewById<UserTabView>(R.id._delivery_method).tvMiddle.text = result.delivery_method.delivery_methods[0].message_text
                fragment.deliveryMethod = result.delivery_method.delivery_methods[0]
                fragment.getPriceFee()
            } else {
                fragment.requireView().findViewById<TextView>(R.id.tvHint_delivery).visibility = View.GONE
                // Uses DeliveryMethodPicked, whose steps match those of DeliveryMethodPickedAlt.
                DeliveryMethodDialog(
                        fragment._mActivity,
                        null,
                        result.delivery_method.delivery_methods,
                        DeliveryMethodPicked(fragment)
                )
            }
        }
    }
}
