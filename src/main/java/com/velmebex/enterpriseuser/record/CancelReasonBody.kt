/*
 * Holds a pickup cancellation's category and remark, plus complaint categories and an optional
 * complaint remark.
 */
package com.velmebex.enterpriseuser.record

data class CancelReasonBody(
    val cancel_pickup_category: Int,
    val remark: String,
    val cancel_pickup_complaint_category: List<Int>,
    val complaint_remark: String?
)
