/*
 * Holds a list of history entries that may be null.
 */
package com.velmebex.express.parcel.query.api

data class ListHistory(
    var arrayList : ArrayList<InquireHistoryData>?
)
