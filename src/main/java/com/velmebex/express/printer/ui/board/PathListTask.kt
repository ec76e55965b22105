package com.velmebex.express.printer.ui.board

import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.widget.PrinterFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resource.R2

internal suspend fun PrintBoardFragment.drawAndSplitPaths(): List<String>? {
    return withContext(Dispatchers.Main) {
        val contentPFL = requireView().findViewById<PrinterFrameLayout>(R2.Id.print_fragment_board_content_pfl)
        BitmapLoader.drawAndSplit(
            contentPFL,
            resources.displayMetrics.heightPixels / 2
        )
    }
}
