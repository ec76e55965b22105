/*
 * Pairs a non-null barcode string with an Int num value.
 */
package com.velmebex.express.service

import androidx.annotation.Keep

@Keep
data class MaterialInfo(
    val barcode: String,
    val num: Int
)
