/*
 * Prints one bitmap on a ByPrinter. It calls printLinedotsBY(10), then printBitmapBY with the
 * bitmap and 0, then printLinedotsBY(400), in that order.
 */
package com.velmebex.express.order.print

import android.graphics.Bitmap
import com.welvelin.sdk.ByPrinter

internal class PrintResultAction(
    private val bitmap: Bitmap
) : (ByPrinter) -> Unit {

    override fun invoke(param: ByPrinter) {
        param.printLinedotsBY(10)
        param.printBitmapBY(bitmap, 0)
        param.printLinedotsBY(400)
    }
}
