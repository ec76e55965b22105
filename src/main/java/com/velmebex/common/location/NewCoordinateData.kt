/*
 * Immutable address record with country, province, city and district codes and names plus
 * coordinates; it is Serializable, so any added field must be serializable too.
 */
package com.velmebex.common.location

import java.io.Serializable

data class NewCoordinateData(
    val countryCode: String,
    val countryName: String,
    val detailAddress: String,
    val provinceCode: String,
    val provinceName: String,
    val cityCode: String,
    val cityName: String,
    val districtCode: String,
    val districtName: String,
    val postalCode: String,
    val lat: Double,
    val lng: Double
) : Serializable
