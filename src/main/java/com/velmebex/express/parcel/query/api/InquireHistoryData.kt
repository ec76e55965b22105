/*
 * One history entry: a tracking number and its query time, which is Serializable.
 */
package com.velmebex.express.parcel.query.api

import java.io.Serializable

data class InquireHistoryData(
    var inquireTime : Long,
    val pno: String
): Serializable
