/*
 * Converts numbers given in density-independent pixels (dp) or scaled pixels (sp) to physical
 * pixels, using the system display metrics rather than any context's resources. Each numeric type
 * returns its own type, so only the Int versions lose the fraction.
 */
package com.velmebex.identity.util

import android.content.res.Resources
import android.util.TypedValue

val Int.dp: Int
    get() {
        val dimension = this.toFloat()
        val applyDimension =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension, Resources.getSystem().displayMetrics)
        // The cast truncates: at density 1.5, 3.dp is 4.5 px and becomes 4.
        val size = applyDimension.toInt()
        return size
    }

val Int.sp: Int
    get() {
        val dimension = this.toFloat()
        val applyDimension =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dimension, Resources.getSystem().displayMetrics)
        // Besides density, the sp result also scales with the user's font size setting before it
        // is truncated in the same way.
        val size = applyDimension.toInt()
        return size
    }

val Float.dp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
    }

val Float.sp: Float
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
    }

val Double.dp: Double
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics).toDouble()
    }

val Double.sp: Double
    get() {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this.toFloat(), Resources.getSystem().displayMetrics).toDouble()
    }
