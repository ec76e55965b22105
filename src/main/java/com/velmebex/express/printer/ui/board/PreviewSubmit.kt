/*
 * Captures the board's content layout as a JPEG, gets the split image paths, and opens
 * PrintPreviewSeniorFragment with both as arguments under request code 1366. A progress bar shows
 * for the whole run and is hidden on every normal exit.
 */
package com.velmebex.express.printer.ui.board

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import com.velmebex.express.printer.ui.preview.PrintPreviewSeniorFragment
import com.velmebex.express.printer.util.BitmapLoader
import com.velmebex.express.printer.widget.PrinterFrameLayout
import kotlinx.coroutines.delay
import com.velmebex.express.ph.R

internal suspend fun PrintBoardFragment.submitPreview() {
    requireView().findViewById<ProgressBar>(R.id.print_fragment_board_loading).visibility = View.VISIBLE

    // Suspends for 500 ms after the loader appears, before the capture.
    delay(500L)
    val contentPFL = requireView().findViewById<PrinterFrameLayout>(R.id.print_fragment_board_content_pfl)
    //截图
    val bitmap = BitmapLoader.createBitmapFromView(contentPFL)
    val bitmapPath = BitmapLoader.saveBitmapAndGetPath(bitmap, "preview_img.jpg", isPng = false)

    // If the preview file cannot be saved, the loader is hidden and nothing opens.
    if (bitmapPath == null) {
        requireView().findViewById<ProgressBar>(R.id.print_fragment_board_loading).visibility = View.GONE
        return
    }
    val imageList = drawAndSplitPaths()

    // A null path list skips the preview but still falls through to hide the loader.
    if(imageList != null ) {
        val fragment = PrintPreviewSeniorFragment().apply {
            val bundle = Bundle().apply {
                // The cast throws unless the list is an ArrayList.
                putSerializable("key_preview_image_list", imageList as ArrayList<String>)
                putString("key_preview_image", bitmapPath)
            }
            arguments = bundle
        }
        startForResult(fragment, 1366)
    }
    requireView().findViewById<ProgressBar>(R.id.print_fragment_board_loading).visibility = View.GONE
}
