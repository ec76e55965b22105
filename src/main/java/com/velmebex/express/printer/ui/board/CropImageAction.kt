/*
 * Opens the crop screen for an image element by writing its bitmap to a file and passing that path
 * to PrintImageCropActivity under request code 1365.
 */
package com.velmebex.express.printer.ui.board

import android.content.Intent
import com.velmebex.express.printer.ui.PrintImageCropActivity
import com.velmebex.express.printer.util.BitmapLoader
import app.text.ImageElement

internal class CropImageAction(
    private val imageModel: ImageElement,
    private val fragment: PrintBoardFragment
) : () -> Unit {
    override fun invoke() {
        val bitmap = imageModel.bitmap
        // Without a bitmap, or if saving returns no path, nothing opens and no message is shown.
        if (bitmap != null) {
            val currentUrl = BitmapLoader.saveBitmapAndGetPath(bitmap, "crop.png", true)
            if (currentUrl != null) {
                val intent = Intent(fragment.activity, PrintImageCropActivity::class.java)
                intent.putExtra(PrintImageCropActivity.IMAGE_PATH, currentUrl)
                fragment.startActivityForResult(intent, 1365)
            }
        }
    }
}
