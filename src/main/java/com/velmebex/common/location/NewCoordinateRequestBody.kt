/*
 * Request payload carrying one coordinate; both source fields default to empty strings.
 */
package com.velmebex.common.location

data class NewCoordinateRequestBody(
    val lat: Double,
    val lng: Double,
    val sourceType: String = "",
    val source: String = ""
)
