/*
 * Prompt-result callback that shows the print-label notice from the received prompts in the
 * fragment's tips view.
 */
package com.velmebex.express.order.print

import android.view.View
import android.widget.TextView
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R

internal class PrintLabelPromptCallback(private val fragment: BasePrintOrderFragment) :
    (Int, String, List<Prompt>) -> Unit {
    override fun invoke(code: Int, message: String, result: List<Prompt>) {
        // 运单打印提示语
        result.filter { it.type == "APP_PRINT_LABEL" }.apply {
            if (isNotEmpty()) {
                // Shows the first matching prompt's message; when no prompt matches, the tips view
                // keeps whatever visibility and text it already had.
                fragment.requireView().findViewById<TextView>(R.id._islands_tips).apply {
                    visibility = View.VISIBLE
                    text = get(0).message
                }
            }
        }
        // 果蔬运单打印提示语
        result.filter { it.type == "APP_FRUIT_PRINT_LABEL_Y" }.apply {
            if (isNotEmpty()) {
            }
        }
    }
}
