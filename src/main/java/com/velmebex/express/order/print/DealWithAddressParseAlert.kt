/*
 * Sets up an Anko alert with a single confirm button, labelled from the fragment's resources,
 * whose handler DealWithAddressParseConfirmClick does nothing.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class DealWithAddressParseAlert(private val fragment: BasePrintOrderFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.positiveButton(fragment.resources.getString(R.string.confirm), DealWithAddressParseConfirmClick)
    }
}
