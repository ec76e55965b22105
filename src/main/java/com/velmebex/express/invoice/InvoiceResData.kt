/*
 * Wraps one page of invoice items with a flag marking the last page.
 */
package com.velmebex.express.invoice

data class InvoiceResData(
        val last_page:Boolean,
        val data: List<InvoiceItemData>
)
