/*
 * Holds a source latitude and longitude as unparsed strings.
 */
package com.velmebex.common.call

data class LocationBody(val srcLat: String, val srcLng: String)
