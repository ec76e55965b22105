/*
 * Prompt-result callback that toggles the fragment's COD input: a matching disabling prompt clears
 * and locks the field and shows its message, otherwise the error is cleared and the field
 * unlocked.
 */
package com.velmebex.express.order.print

import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText

internal class CodPromptCallback(private val fragment: BasePrintOrderFragment) :
    (Int, String, List<Prompt>) -> Unit {
    override fun invoke(code: Int, message: String, result: List<Prompt>) {
        // Only prompts of this exact type matter; filter returns a non-null list, so the null
        // branch of the check never applies.
        result.filter { it.type == "APP_PRINT_LABEL_3PL_DISABLE_COD" }.run {
            if (isNullOrEmpty()) {
                fragment.setCodErrorMsg("")
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).apply {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setBackgroundColor(fragment.resources.getColor(R.color.color_fff))
                }
            } else {
                // With several matching prompts, only the first one's message is shown.
                fragment.setCodErrorMsg(get(0).message)
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).apply {
                    setText("")
                    isFocusable = false
                    isFocusableInTouchMode = false
                    setBackgroundColor(fragment.resources.getColor(R.color.color_f7f8fa))
                }
            }
        }
    }
}
