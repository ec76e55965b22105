/*
 * Passes each contrast value to the board's drawing view, looked up per call, so the fragment must
 * still have its view.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.view.DrawingBoard
import com.velmebex.express.ph.R

internal class ContrastChangeCallback(
    private val fragment: PrintBoardFragment
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        fragment.requireView().findViewById<DrawingBoard>(R.id.print_fragment_board_drawing).changeContrast(value)
    }
}
