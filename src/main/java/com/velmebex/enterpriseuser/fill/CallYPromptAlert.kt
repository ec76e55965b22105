/*
 * Builds the call-Y alert, whose confirm button runs CallYConfirmClick to lock the speed option
 * on.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class CallYPromptAlert(private val prompts: List<Prompt>, private val fragment: FillFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(it: AlertBuilder<out DialogInterface>) {
        // PromptObserver builds this only when a matching prompt exists, so index 0 is present,
        // and only that prompt is shown.
        it.message = prompts[0].message
        it.positiveButton(fragment.getString(R.string.confirm), CallYConfirmClick(fragment))
    }
}
