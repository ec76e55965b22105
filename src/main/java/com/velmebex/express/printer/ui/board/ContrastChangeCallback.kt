package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.ui.view.DrawingBoard
import resource.R2

internal class ContrastChangeCallback(
    private val fragment: PrintBoardFragment
) : (Float) -> Unit {
    /**
     * The board is looked up on every call and requireView() throws once the fragment's view is
     * gone.
     */
    override fun invoke(value: Float) {
        fragment.requireView().findViewById<DrawingBoard>(R2.Id.print_fragment_board_drawing).changeContrast(value)
    }
}
