/*
 * Holds a required, non-null coordinate pair as doubles, unlike the string coordinates elsewhere.
 */
package com.velmebex.common.location

data class CoordinateRequestBody(
    val lat: Double,//纬度
    val lon: Double,//经度
)
