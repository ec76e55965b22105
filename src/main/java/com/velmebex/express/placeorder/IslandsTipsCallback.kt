/*
 * Result callback for a list of prompts: it shows the islands_tips text with the first prompt
 * whose type is APP_SEND_FILL_CALL_DST_INFO, or hides it when none match.
 */
package com.velmebex.express.placeorder

import android.view.View
import android.widget.TextView
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R

internal class IslandsTipsCallback internal constructor(
    private val fragment: BasePlaceOrderFragment
) : (Int, String, List<Prompt>) -> Unit {

    override fun invoke(code: Int, message: String, result: List<Prompt>) {
        // The code and message are not checked, so an empty list also hides the tip.
        var promptTitle = result.filter { it.type == "APP_SEND_FILL_CALL_DST_INFO" }
        if (promptTitle.isNotEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id.islands_tips).visibility = View.VISIBLE
            fragment.requireView().findViewById<TextView>(R.id.islands_tips).text = promptTitle[0].message
        } else {
            fragment.requireView().findViewById<TextView>(R.id.islands_tips).visibility = View.GONE
        }
    }

}
