@file:JvmName("HalfKt")

package androidx.core.util

import android.util.Half
import androidx.annotation.RequiresApi

/**
 * Provides an extension for [Short] to [Half] conversion.
 *
 * @return a new Half instance with the provided `value`.
 */
@RequiresApi(26)
public inline fun Short.toHalf(): Half = Half.valueOf(this)

/**
 * Provides an extension for [Float] to [Half] conversion.
 *
 * @return The nearest half precision value for `this`.
 */
@RequiresApi(26)
public inline fun Float.toHalf(): Half = Half.valueOf(this)

/**
 * Provides an extension for [String] to [Half] conversion.
 *
 * @return Parse the specified string as a float value and returns the nearest half precision
 * value.
 */
@RequiresApi(26)
public inline fun String.toHalf(): Half = Half.valueOf(this)

/**
 * Provides an extension for [Double] to [Half] conversion. Note that converting [Double]
 * to [Half] and then back to [Double] may result in unexpected outputs due to the
 * limited precision of half (16 bits).
 *
 * @return The nearest half precision value for `this`.
 */
@RequiresApi(26)
public inline fun Double.toHalf(): Half = Half.valueOf(toFloat())
