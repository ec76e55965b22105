/*
 * A dialog setup lambda that adds a single positive button labelled with the confirm string.
 * Pressing the button runs PrintReceiptPositiveButtonHandler, which performs no further work.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class PrintReceiptAlertBuilder(
    private val fragment: BasePrintOrderFragment
) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alertBuilder: AlertBuilder<out DialogInterface>) {
        alertBuilder.positiveButton(fragment.getString(R.string.confirm), PrintReceiptPositiveButtonHandler)
    }
}
