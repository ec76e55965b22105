/*
 * Holds a coupon balance as two strings, with data-class equality and copying.
 */
package com.velmebex.common.coupon

data class CouponBalance(
    val balance_amount: String,
    val balance_amount_text: String
)
