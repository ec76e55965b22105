/*
 * Pairs a session_total count with a required MapsPlaceDetail and is the type of
 * MapSubDatas.search.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class MapsSearchData(
        val session_total:Int,
        val place_detail : MapsPlaceDetail
)
