/*
 * One page of receipt entries, with a last_page flag for paging.
 */
package com.velmebex.express.receipt.data

data class ReceiptResponseData(
    val last_page: Boolean,
    val list: List<ReceiptItemData>
)
