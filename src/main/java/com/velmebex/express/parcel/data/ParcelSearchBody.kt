/*
 * Request body for parcelSearch, sending the preciseMatching value with a findType.
 */
package com.velmebex.express.parcel.data

import androidx.annotation.Keep

@Keep
data class ParcelSearchBody(
    val preciseMatching: String,
    val findType: String
)
