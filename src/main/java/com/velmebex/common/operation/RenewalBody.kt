/*
 * Renewal request body; the date and remark are both required strings.
 */
package com.velmebex.common.operation

data class RenewalBody(
    val delivery_date: String,
    val remark: String
)
