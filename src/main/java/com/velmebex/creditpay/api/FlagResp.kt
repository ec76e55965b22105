/*
 * Holds two Int flags, kept by @Keep under their field names.
 */
package com.velmebex.creditpay.api

import androidx.annotation.Keep

@Keep
data class FlagResp(
    val fcpFlag : Int,
    val smeFlag : Int
)
