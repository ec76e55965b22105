/*
 * Holds a non-null name and phone, plus estimate_delivery_date kept as a plain string.
 */
package com.velmebex.express.service

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class MaterialOrder(
    val name: String,
    val phone: String,
    // 预计配送时间
    val estimate_delivery_date: String
) : Serializable
