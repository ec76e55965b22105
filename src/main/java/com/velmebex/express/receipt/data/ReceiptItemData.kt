/*
 * One receipt entry; every field is nullable, so any may be missing.
 */
package com.velmebex.express.receipt.data

data class ReceiptItemData(
    val user_id: String?,
    val pickup_id: String?,
    val short_url: String?,
    val long_url: String?,
    val pickup_at: String?
)
