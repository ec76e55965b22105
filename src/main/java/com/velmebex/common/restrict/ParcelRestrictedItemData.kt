/*
 * Serializable record of one postal area's parcel restriction, with nullable weight bounds.
 */
package com.velmebex.common.restrict

import java.io.Serializable

data class ParcelRestrictedItemData(
    val city_code: String,
    val district_code: String,
    val postal_code: String,
    val min_weight: Int?,
    val max_weight: Int?,
) : Serializable
