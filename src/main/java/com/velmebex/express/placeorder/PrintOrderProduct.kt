/*
 * Immutable bundle of an express category code, its display text and tips.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class PrintOrderProduct(
    val express_category: Int,
    val express_category_txt: String,
    val productTips: String
)
