/*
 * Holds one price quote from the rate service, marked @Keep so its snake_case field names stay
 * unchanged under code shrinking.
 */
package com.velmebex.common.inquire

import androidx.annotation.Keep
import com.velmebex.enterpriseuser.task.Amounts

/**
 * Nullable fields may be missing from a quote. min_weight is the only mutable field, and it and
 * max_weight default to null when not passed.
 */
@Keep
data class InquirePriceRate(
    //保价费
    val insure_amount: Int,
    //保价声明价值
    val insure_declare_value: Long,
    //物料费
    val material_amount: Int,
    //一口价费用
    val parcel_amount: Int,
    val total_amount: Int,
    //cod手续费
    val cod_poundage_amount: Int,

    val pre_discount_parcel_amount: Int,
    val price_policy: Int,

    val up_country_note: String?,
    //是否乡镇
    val upcountry: Boolean?,
    //乡镇费用
    val upcountry_amount: Int?,
    //运费险
    val freight_insure_amount: Int?,

    val restricted_enabled: Boolean?,

    val code: Int?,
    var min_weight: Int? = null,
    val max_weight: Int? = null,
    val price_policy_text:String,

    /**日耕货物保险 */
    val opd_insure_enabled: Boolean,
    /**日耕货物保险费用 */
    val opd_insure_amount: Int,

    /**优惠活动费用 */
    val promo_amount: Long?,
    /**地区加收费用 */
    val region_surcharge_category: Int,

    /**应收费用明细 */
    val order_amounts: List<Amounts>?
)
