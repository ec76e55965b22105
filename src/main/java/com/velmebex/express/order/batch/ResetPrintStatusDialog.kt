/*
 * Adds confirm and cancel buttons to an Anko alert builder. Confirm resets the fragment's print
 * status view to INIT, and cancel runs an empty handler.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class ResetPrintStatusDialog(private val fragment: BaseBatchPrintFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.apply {
            positiveButton(fragment.getString(R.string.confirm), ResetPrintStatusOnConfirmDialog(fragment))
            negativeButton(fragment.getString(R.string.cancel), DismissDialogCancel)
        }
    }
}
