/*
 * Address input with province, city and detail strings required. District and postal code may be
 * null, and from_channel defaults to "3".
 */
package com.velmebex.express.addrbooks.data

data class AddressRecommendBody(
    val province_code: String,
    val city_code: String,
    val district_code: String?,
    val postal_code: String?,
    val detail_address: String,
    val input_unique:String = "",
    val from_channel:String = "3"
)
