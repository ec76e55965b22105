/*
 * Request body that bundles Google Maps usage data for one business id, tagged with default client
 * channel and platform values.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class GoogleMapsData(
        val business:String,//业务id
        var map: MapsApiTotals? = null,
        var search: MapsSearchData? = null,
        val map_sub_datas: ArrayList<MapSubDatas>? = arrayListOf(),
        val channel: String = "velmebex",//客户端，velmebex
        val os: String = "android",//手机平台，android ios
)
