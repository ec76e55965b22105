/*
 * Holds one insurance tier: optional weight bounds, an amount and a coverage amount, all nullable
 * and defaulting to null.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class OpdInsureData(val minWeight: Long? = null,
                         val maxWeight: Long? = null,
                         val amount: Long? = null,
                         val coverageAmount: Long? = null)
