/*
 * Confirm handler for ResetPrintStatusDialog with the same body as ResetPrintStatusOnConfirm,
 * resetting the status view to INIT.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal class ResetPrintStatusOnConfirmDialog(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.printStatusView(BaseBatchPrintFragment.PrintOrderStatus.INIT)
    }
}
