/*
 * Destination city, district and postal codes sent as the remote-area check's body.
 */
package com.velmebex.common.upcountry

data class UpcountryReqData(
    val dst_city_code: String,
    val dst_district_code: String,
    val dst_postal_code: String
)
