/*
 * Serializable pairing of a session token with latitude and longitude, either of which may be
 * null.
 */
package com.velmebex.common.location

import java.io.Serializable

data class AddressGps(val sessionToken: String, val lat: Double?, val lng: Double?) :
    Serializable
