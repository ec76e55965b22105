/*
 * Holds a user's head picture URL, name, grade category and growth and integral totals.
 */
package com.velmebex.common.coupon

data class Integral(val headPictureUrl: String, val userName: String, val gradeCategory: Int, val growthTotalValue: Int, val integralTotalValue: Int, val maxGrowthValue: Int)
