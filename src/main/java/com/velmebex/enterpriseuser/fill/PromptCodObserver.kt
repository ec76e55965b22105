/*
 * Sets the cash-on-delivery input's state from server prompts. The prompts are filtered by type
 * into two lists. While the input is blank, the first list decides whether the field stays
 * editable on white or becomes locked, grey and shows an error message. Once text is present, the
 * second list either unlocks the field and clears the error, or wipes the text, locks the field,
 * refreshes the fee and shows an alert that touches outside it do not dismiss.
 */
package com.velmebex.enterpriseuser.fill

import android.app.Dialog
import android.text.TextUtils
import android.widget.LinearLayout
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import org.jetbrains.anko.alert

/**
 * 错误提示
 */
internal class PromptCodObserver(private val fragment: FillFragment) : (Int, String, List<Prompt>) -> Unit {
    /**
     * Exactly one of two rule sets applies: _01 prompts when the COD amount is empty, _02 prompts
     * when an amount has been typed. code and message are unused.
     */
    override fun invoke(code: Int, message: String, prompts: List<Prompt>) {
        // Matches keep the server's order, so openDisable[0] is the first matching prompt sent.
        val openDisable: MutableList<Prompt> = mutableListOf()
        prompts.forEach { prompt ->
            if (listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01").contains(prompt.type)) {
                openDisable.add(prompt)
            }
        }
        // TextUtils.isEmpty does not trim, so input of only spaces counts as typed text here.
        if (TextUtils.isEmpty(fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString())) {
            if (openDisable.isEmpty()) {
                fragment.setCodErrorMsg("")
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = true
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = true
                fragment.requireView().findViewById<LinearLayout>(R.id.llCod).setBackgroundColor(fragment.resources.getColor(R.color.color_fff))
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setBackgroundColor(fragment.resources.getColor(R.color.color_fff))
            } else {
                // Only the first matching prompt's message is shown, and any later matches are
                // ignored.
                fragment.setCodErrorMsg(openDisable[0].message)
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = false
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = false
                fragment.requireView().findViewById<LinearLayout>(R.id.llCod).setBackgroundColor(fragment.resources.getColor(R.color.color_f7f8fa))
                fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setBackgroundColor(fragment.resources.getColor(R.color.color_f7f8fa))
            }
        }
        val disable: MutableList<Prompt> = mutableListOf()
        prompts.forEach { prompt ->
            if (prompt.type == "APP_ORDER_UPDATE_3PL_DISABLE_COD_02") {
                disable.add(prompt)
            }
        }
        // The first block never changes the text, so this check gives the same answer as the one
        // above.
        if (TextUtils.isEmpty(fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString())) {
            return
        }
        // With text present and no matching prompt, the field is unlocked and any error left by an
        // earlier call is cleared.
        if (disable.isEmpty()) {
            fragment.setCodErrorMsg("")
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = true
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = true
            fragment.requireView().findViewById<LinearLayout>(R.id.llCod).setBackgroundColor(fragment.resources.getColor(R.color.color_fff))
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setBackgroundColor(fragment.resources.getColor(R.color.color_fff))
        } else {
            // After this, a later call with the same prompts sees a blank input and takes the
            // first branch instead.
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setText("")
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusable = false
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).isFocusableInTouchMode = false
            fragment.requireView().findViewById<LinearLayout>(R.id.llCod).setBackgroundColor(fragment.resources.getColor(R.color.color_f7f8fa))
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).setBackgroundColor(fragment.resources.getColor(R.color.color_f7f8fa))
            // The fee is requested again only in the locking branch, and the unlocking branch
            // leaves it alone.
            fragment.getPriceFee()
            (fragment.requireActivity().alert(ISeePromptAlert(disable, fragment)).show() as Dialog?)?.setCanceledOnTouchOutside(false)
        }
    }
}
