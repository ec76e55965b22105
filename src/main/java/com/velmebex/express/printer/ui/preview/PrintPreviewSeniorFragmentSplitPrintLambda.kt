/*
 * Prints one slice of a split preview: slice 0 is preceded by printLinedotsBY(10), the bitmap is
 * printed and then recycled, so it cannot be reused.
 */
package com.velmebex.express.printer.ui.preview

import android.graphics.Bitmap
import app.text.PrintSetting
import com.welvelin.sdk.ByPrinter

internal class PrintPreviewSeniorFragmentSplitPrintLambda(
  private val index: Int,
  private val filter: Bitmap,
  private val fragment: PrintPreviewSeniorFragment,
  private val indexL: Int,
  private val printSetting: PrintSetting
) : (ByPrinter) -> Unit {
  public override operator fun invoke(it: ByPrinter) {
    if (index == 0) it.printLinedotsBY(10)
    it.printBitmapBY(filter, 0)
    filter.recycle()
    // With 3 items and copies 2, only index 2 with indexL 2 gets the trailing 400.
    if (index == fragment.adapter.itemCount - 1 && indexL == printSetting.copies) {
      it.printLinedotsBY(400)
    }
  }
}
