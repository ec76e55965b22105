package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.deliver.Prompt
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class ISeePromptAlert(private val prompts: List<Prompt>, private val fragment: FillFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(it: AlertBuilder<out DialogInterface>) {
        // Requires at least one prompt, and later prompts are not shown.
        it.message = prompts[0].message
        it.positiveButton(fragment.getString(R.string.i_know), ISeeClick)
    }
}
