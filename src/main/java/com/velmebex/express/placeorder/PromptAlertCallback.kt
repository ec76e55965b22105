/*
 * Fills an alert builder with the first prompt's message and a single acknowledgement button. That
 * button's handler does nothing, so pressing it only closes the dialog. The prompt list must not
 * be empty.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class PromptAlertCallback(private val prompts: List<Prompt>, val fragment: BasePlaceOrderFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(builder: AlertBuilder<DialogInterface>) {
        builder.message = prompts[0].message
        builder.positiveButton(fragment.getString(R.string.i_know), PromptAlertOkCallback)
    }
}
