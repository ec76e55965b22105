/*
 * Serializable restriction settings: a switch, a tip list, and optional parcel restriction lists
 * grouped by string key.
 */
package com.velmebex.common.restrict

import java.io.Serializable

data class RestrictData(
    val restricted_switch_enabled: Boolean,
    val restricted_tip_list: ArrayList<RestrictedTipItemData>,
    val parcel_restricted_map: HashMap<String, List<ParcelRestrictedItemData>>?,
    var timeData: Long = 0
) : Serializable
