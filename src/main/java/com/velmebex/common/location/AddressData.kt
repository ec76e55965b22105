/*
 * Serializable value tying a place id to its full, main and secondary text.
 */
package com.velmebex.common.location

import java.io.Serializable

data class AddressData(
    val placeId: String,
    val description: String,
    val mainText: String,
    val secondaryText: String,
) : Serializable
