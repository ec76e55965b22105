/*
 * Hands the board's content layout to BitmapLoader.drawAndSplit and returns the resulting file
 * paths, or null.
 */
package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.widget.PrinterFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.velmebex.express.ph.R

internal suspend fun PrintBoardFragment.drawAndSplitPaths(): List<String>? {
    // Runs on the main dispatcher because it reads views.
    return withContext(Dispatchers.Main) {
        val contentPFL = requireView().findViewById<PrinterFrameLayout>(R.id.print_fragment_board_content_pfl)
        BitmapLoader.drawAndSplit(
            contentPFL,
            resources.displayMetrics.heightPixels / 2
        )
    }
}
