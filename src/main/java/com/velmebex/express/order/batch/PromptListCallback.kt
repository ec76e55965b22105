/*
 * Shows or hides the fragment's _islands_tips text view based on a list of prompts, keeping only
 * those whose type is APP_PRINT_LABEL_BATCH. The code and message arguments are ignored.
 */
package com.velmebex.express.order.batch

import android.view.View
import android.widget.TextView
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R

internal class PromptListCallback(private val fragment: BaseBatchPrintFragment) : (Int, String, List<Prompt>) -> Unit {
    override fun invoke(code: Int, message: String, result: List<Prompt>) {
        // Only prompts meant for batch label printing are shown
        val prompts = mutableListOf<Prompt>()
        for (p in result) {
            if (p.type == "APP_PRINT_LABEL_BATCH") {
                prompts.add(p)
            }
        }
        // An empty list, or one where no prompt matches, hides the view with GONE so it takes no
        // layout space.
        if (prompts.isEmpty()) {
            fragment.requireView().findViewById<TextView>(R.id._islands_tips).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<TextView>(R.id._islands_tips).visibility = View.VISIBLE
            // With several matches, only the first in list order is shown, so matches [A, B]
            // display A's message.
            fragment.requireView().findViewById<TextView>(R.id._islands_tips).text = prompts[0].message
        }
    }
}
