/*
 * Holds one page of parcel summaries, with a flag marking whether it is the last page.
 */
package com.velmebex.enterpriseuser.record

data class ParcelListData(
    val last_page: Boolean,
    val parcel_info_simples: List<OrderListData>
)
