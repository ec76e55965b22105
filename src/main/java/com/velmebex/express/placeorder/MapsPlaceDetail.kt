/*
 * Has the same single api_total shape as MapsApiTotals and is nested in MapsSearchData as
 * place_detail.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class MapsPlaceDetail(
        val api_total:Int
)
