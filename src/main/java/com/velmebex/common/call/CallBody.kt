/*
 * Pickup request body with sender contact, region codes, address, coordinates and a parcel count
 * estimate, sent with inherited client info.
 */
package com.velmebex.common.call

import com.velmebex.core.net.ClientInfo
import com.velmebex.express.placeorder.GoogleMapsData
import java.io.Serializable

data class CallBody constructor(
    var pickup_store_id: String,
    val src_name: String,
    val src_phone: String,
    val src_country_code: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_detail_address: String,
    val src_postal_code: String,
    val src_lat: String,
    val src_lng: String,
    val estimate_parcel_number: String,
    val remark: String,
    val settlement_type: Int? = null,
    var flash_maps: GoogleMapsData? = null
) : ClientInfo(), Serializable
