/*
 * Holds order-placement flags: coupon and COD switches as 1/0 ints, optional insurance flags,
 * recommend type.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class Condition(
  val expressCategory: Int,
  val settlementType: Int,
  //优惠券 1启用，0不启用
  val couponEnabled: Int,
  // 是否需要 COD
  val needCod: Int,
  // 运费保价
  val support_insured: Boolean?,
  // 物品保价
  val support_opd_insure: Boolean?,
  val recommend_type: Int?
)
