/*
 * Image layout element that adds source and transformed bitmaps, brightness and contrast starting
 * at 0.5, an optional matrix and a type code.
 */
package app.text

import android.graphics.Bitmap
import android.graphics.Matrix

open class ImageElement : LayoutElement() {
    var bitmap: Bitmap? = null
    var transformBitmap: Bitmap? = null
    var brightness = 0.5f
    var contrast = 0.5f
    var matrix: Matrix? = null
    /**
     * Holds one of the three companion constants and starts at TYPE_FIRST.
     */
    var type = TYPE_FIRST

    companion object {
        const val TYPE_FIRST = 0
        const val TYPE_SECOND = 1
        const val TYPE_THIRD = 2
    }
}
