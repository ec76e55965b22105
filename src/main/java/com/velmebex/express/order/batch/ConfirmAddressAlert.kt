/*
 * Fills an Anko alert builder with the pleaseFillSenderAddress string as its message and a single
 * confirm button.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class ConfirmAddressAlert(private val fragment: BaseBatchPrintFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.apply {
            message = fragment.getString(R.string.pleaseFillSenderAddress)
            // DismissDialogClick has an empty body, so clicking adds no action beyond the dialog's
            // own button handling.
            positiveButton(fragment.getString(R.string.confirm), DismissDialogClick)
        }
    }
}
