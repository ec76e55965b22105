/*
 * Carries a mutable list of pno strings plus two boolean flags for a parcel query.
 */
package com.velmebex.express.parcel.query.api

data class ParcelQueryBody(
    val pno_list: MutableList<String>,
    val pub_query: Boolean,
    val show_sign_pic: Boolean,
)
