/*
 * Applies the brightness and contrast values captured at construction to the board's drawing view,
 * then closes the image options dialog.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.dialog.PrintImageOpDialog
import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.ph.R

internal class ApplyImageOptionsAction(
    private val fragment: PrintBoardFragment,
    private val brightness: Float,
    private val contrast: Float,
    private val dialog: PrintImageOpDialog
) : () -> Unit {
    override fun invoke() {
        val drawingV = fragment.requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing)
        drawingV.changeBright(brightness)
        drawingV.changeContrast(contrast)
        // The dialog is dismissed only after both values are applied.
        dialog.dismiss()
    }
}
