/*
 * Holds three string values; only dpt may be null.
 */
package com.velmebex.express.invoice

data class CustomerInvoiceDetail(
    val dn: String,
    val dpt: String?,
    val pno: String
)
