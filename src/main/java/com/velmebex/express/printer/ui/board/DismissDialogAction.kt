/*
 * Closes the image options dialog given at construction; it is called with no arguments.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.dialog.PrintImageOpDialog

internal class DismissDialogAction(
    private val dialog: PrintImageOpDialog
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
