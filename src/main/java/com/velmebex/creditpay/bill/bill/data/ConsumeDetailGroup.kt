/*
 * Groups a bill's spending lines under the day they were ordered.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class ConsumeDetailGroup(
    val billDetailList: List<BillDetail>,
    val orderDay: String
) : Serializable
