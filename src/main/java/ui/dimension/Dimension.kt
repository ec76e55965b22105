package ui.dimension

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp to px transform
 */
val Int.dp : Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

/**
 * sp to px transform
 */
val Int.sp : Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toInt()

/**
 * dp to px transform
 */
val Float.dp : Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this, Resources.getSystem().displayMetrics
    )

/**
 * sp to px transform
 */
val Float.sp : Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this, Resources.getSystem().displayMetrics
    )

/**
 * dp to px transform
 */
val Double.dp : Double
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toDouble()

/**
 * sp to px transform
 */
val Double.sp : Double
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        this.toFloat(), Resources.getSystem().displayMetrics
    ).toDouble()

/**
 * dp to px transform, for callers that take a function
 */
@JvmName("dpToPx")
fun getDp(value: Int): Int = value.dp

@JvmName("intDpToPx")
fun Int.getDp(): Int = dp

/**
 * sp to px transform, for callers that take a function
 */
@JvmName("spToPx")
fun getSp(value: Int): Int = value.sp
