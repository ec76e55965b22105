package com.velmebex.express.printer.ui.preview

import android.graphics.Bitmap
import app.text.PrintSetting
import com.welvelin.sdk.a_2

internal class PrintPreviewSeniorFragmentWholePrintLambda(
  private val filter: Bitmap,
  private val indexL: Int,
  private val printSetting: PrintSetting
) : (a_2) -> Unit {
  public override operator fun invoke(it: a_2) {
    it.printLinedotsBY(10)
    it.printBitmapBY(filter, 0)
    // The bitmap is recycled here, so each instance prints once.
    filter.recycle()
    // The 400-dot feed comes only after the final copy.
    if (indexL == printSetting.copies) {
      it.printLinedotsBY(400)
    }
  }
}
