/*
 * Groups map totals, search data and a search session token, each mutable and defaulting to null.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class MapSubDatas(
    var map: MapsApiTotals? = null,
    var search: MapsSearchData? = null,
    var search_session_token: String? = null
)
