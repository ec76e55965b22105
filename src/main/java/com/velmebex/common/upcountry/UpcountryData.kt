/*
 * Serializable answer to the remote-area check, with upcountry and region surcharge fields.
 */
package com.velmebex.common.upcountry

import java.io.Serializable

data class UpcountryData(
    val upcountry_charge: Boolean,
    val upcountry_amount: Int,
    val region_surcharge_category: Int,
    val region_surcharge_amount: Int
): Serializable
