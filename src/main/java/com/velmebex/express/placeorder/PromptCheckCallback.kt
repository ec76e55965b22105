/*
 * Uses server prompts to decide whether the COD input may be edited, and stores the matching
 * prompt's message as cod_error_msg. With the field empty, a prompt of the _01 type locks the
 * field. With text in it, a prompt of the _02 type clears the text, locks the field and shows an
 * alert. When no matching prompt is present, the field is unlocked and the message is cleared.
 */
package com.velmebex.express.placeorder

import android.app.Dialog

import com.velmebex.express.ph.R
import com.velmebex.express.deliver.Prompt
import com.velmebex.widget.input.ClearImageEditText
import android.text.TextUtils
import org.jetbrains.anko.alert

internal class PromptCheckCallback(val fragment: BasePlaceOrderFragment) : (Int, String, List<Prompt>) -> Unit {
    override fun invoke(i: Int, s: String, data: List<Prompt>) {
        val filter = data.filter { listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01").contains(it.type) }
        // This branch covers the empty-field case and only checks for the _01 prompt type; a _02
        // prompt is ignored here.
        if (TextUtils.isEmpty(fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString())) {
            if (filter.isEmpty()) {
                fragment.orderData.cod_error_msg = ""
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = true
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = true
            } else {
                fragment.orderData.cod_error_msg = filter[0].message
                // Turning off both focus flags stops the field from taking keyboard or touch
                // focus, so the user cannot type a COD amount.
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = false
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = false
            }
        }
        // The text is read again here, but the first branch never changes it, so only one of the
        // two branches applies on each call.
        val filter1 = data.filter { listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_02").contains(it.type) }
        if (!TextUtils.isEmpty(fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString())) {
            if (filter1.isEmpty()) {
                fragment.orderData.cod_error_msg = ""
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = true
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = true
            } else {
                // The entered COD amount is dropped before the alert shows the first _02 prompt.
                // That alert cannot be closed by touching outside it.
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setText("")
                fragment.orderData.cod_error_msg = filter1[0].message
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = false
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = false
                (fragment.requireActivity().alert(PromptAlertCallback(filter1, fragment)).show() as? Dialog)?.setCanceledOnTouchOutside(false)
            }
        }
    }
}
