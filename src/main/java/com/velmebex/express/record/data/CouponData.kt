/*
 * Holds one coupon's code, its total amount as a whole number, and a finish timestamp.
 */
package com.velmebex.express.record.data

data class CouponData (
    val coupon_code : String,
    val coupon_total_amount : Int,
    val finished_at : Long
)
