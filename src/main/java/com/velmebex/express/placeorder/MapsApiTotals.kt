/*
 * Wraps a single non-null api_total count and is the type of MapSubDatas.map.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class MapsApiTotals(
        val api_total:Int
)
