/*
 * Sends one bitmap to the printer at offset zero, with a printLinedots(10) call before it and
 * another after it.
 */
package com.velmebex.express.order.print

import android.graphics.Bitmap
import com.example.sdk.PrintPP

internal class PrintBitmapCallback(private val bm: Bitmap) : (PrintPP) -> Unit {
    override operator fun invoke(it: PrintPP) {
        it.printLinedots(10)
        it.printBitmap(bm, 0)
        it.printLinedots(10)
    }
}
