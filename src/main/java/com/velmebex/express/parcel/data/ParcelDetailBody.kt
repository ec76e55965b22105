/*
 * Request body for parcelDetail, pairing a pno with a findType.
 */
package com.velmebex.express.parcel.data

import androidx.annotation.Keep

@Keep
data class ParcelDetailBody(
    val pno: String,
    val findType: String
)
