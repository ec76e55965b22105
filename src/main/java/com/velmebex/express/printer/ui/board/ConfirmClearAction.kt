/*
 * Confirm handler for the clear-all alert: empties the text input, clears the drawing board's
 * content, then dismisses the dialog it was given.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface
import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.printer.widget.PrintTextEditTextView
import com.velmebex.express.ph.R

internal class ConfirmClearAction(
    private val fragment: PrintBoardFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.requireView().findViewById<PrintTextEditTextView>(R.id.print_fragment_board_input).setText("")
        fragment.requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).clearContent()
        // The dialog closes only after both views are reset.
        it.dismiss()
    }
}
