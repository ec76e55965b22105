/*
 * Serializable data record holding a numeric amount, a hidden flag and three strings.
 */
package com.velmebex.express.record.data

import java.io.Serializable

data class ParcelInfoAmounts(
    val amount: Long,
    val hidden: Boolean,
    val key: String,
    val label: String,
    val value: String
) : Serializable
