/*
 * One spending line in a bill, with amount, category and instalment id.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class BillDetail(
    val amount: Long,
    val category: FcpStatus,
    val detailId: String,
    val title: String,
    val instalmentId: String
) : Serializable
