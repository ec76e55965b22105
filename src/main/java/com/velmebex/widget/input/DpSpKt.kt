/*
 * Converts dp and sp values to pixels through TypedValue.applyDimension, using the system
 * Resources' display metrics so that no Context is needed.
 */
package com.velmebex.widget.input

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp2px
 */
val Int.dp: Int
    get() {
        // toInt truncates: 3 dp at density 2.625 is 7.875, which gives 7 px.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
        ).toInt()
    }

/**
 * sp2px
 */
val Int.sp: Int
    get() {
        // Unlike dp, sp uses the scaled density from the same metrics, which includes the font
        // scale.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
        ).toInt()
    }

/**
 * dp2px
 */
val Float.dp: Float
    get() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this,
                Resources.getSystem().displayMetrics
        )
    }

/**
 * sp2px
 */
val Float.sp: Float
    get() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this,
                Resources.getSystem().displayMetrics
        )
    }

/**
 * dp2px
 */
val Double.dp: Double
    get() {
        // Double values pass through Float for the conversion, so any precision beyond Float is
        // lost before the result widens back.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
        ).toDouble()
    }

/**
 * sp2px
 */
val Double.sp: Double
    get() {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                this.toFloat(),
                Resources.getSystem().displayMetrics
        ).toDouble()
    }
