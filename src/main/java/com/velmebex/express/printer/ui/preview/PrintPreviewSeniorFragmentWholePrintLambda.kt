/*
 * Prints one copy of a whole-page bitmap: printLinedotsBY(10) precedes each image, the bitmap is
 * recycled afterwards, and only copy number printSetting.copies ends with printLinedotsBY(400).
 */
package com.velmebex.express.printer.ui.preview

import android.graphics.Bitmap
import app.text.PrintSetting
import com.welvelin.sdk.ByPrinter

internal class PrintPreviewSeniorFragmentWholePrintLambda(
  private val filter: Bitmap,
  private val indexL: Int,
  private val printSetting: PrintSetting
) : (ByPrinter) -> Unit {
  public override operator fun invoke(it: ByPrinter) {
    it.printLinedotsBY(10)
    it.printBitmapBY(filter, 0)
    filter.recycle()
    if (indexL == printSetting.copies) {
      it.printLinedotsBY(400)
    }
  }
}
