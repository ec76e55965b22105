/*
 * Holds one page of invoice title entries together with its paging counts, and is Serializable as
 * one object.
 */
package com.velmebex.express.invoice.data.model

import java.io.Serializable

data class InvoiceTitleData(
    //当前页
    val current_page: Int,
    val items: List<InvoiceTitleDataItem>,
    //偏移量
    val offset: Int,
    val order: Any,
    //每页数量
    val per_page: Int,
    //总数量
    val total_count: Int
)  : Serializable
