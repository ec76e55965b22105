/*
 * Confirm handler for PrintConfirmAlert that sets the fragment's print status view back to INIT
 * and ignores the dialog.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal class ResetPrintStatusOnConfirm(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.printStatusView(BaseBatchPrintFragment.PrintOrderStatus.INIT)
    }
}
