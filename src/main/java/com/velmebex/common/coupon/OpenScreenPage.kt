/*
 * Pairs a grade category with min, middle and max image URLs.
 */
package com.velmebex.common.coupon

data class OpenScreenPage(
    val gradeCategory: Int,
    val minImageUrl: String,
    val middleImageUrl: String,
    val maxImageUrl: String
)
