/*
 * Adds one confirm button to an Anko alert builder and sets no message here. Confirming resets the
 * fragment's print status view to INIT.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class PrintConfirmAlert(private val fragment: BaseBatchPrintFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.apply {
            positiveButton(fragment.getString(R.string.confirm), ResetPrintStatusOnConfirm(fragment))
        }
    }
}
