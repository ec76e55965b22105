/*
 * Immutable value holding an express category code and text, its settlement types, and a cdcEnable
 * flag.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class Relation(
    val cdcEnable: Boolean,
    val expressCategory: Int,
    val expressCategoryText: String,
    val settlementType: List<SettlementType>
)
