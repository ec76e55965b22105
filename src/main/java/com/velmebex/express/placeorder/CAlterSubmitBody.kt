/*
 * Holds one order submission as a single immutable value: source and destination contact and
 * address codes, insurance and collection-on-delivery flags with their amounts, product and
 * pricing choices, and package size and weight.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

/**
 * Keeps the class and its members from being removed or renamed by code shrinking, so the
 * snake_case property names survive as written; only order_item_info_list is a var, settable after
 * construction.
 */
@Keep
data class CAlterSubmitBody(
    val src_name: String,
    val src_phone: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_detail_address: String,
    val src_postal_code: String,
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String?,
    val dst_country_code: String,
    val dst_province_code: String,
    val dst_city_code: String,
    val dst_district_code: String,
    val dst_detail_address: String,
    val dst_postal_code: String,
    val insured: Boolean, // 保价标识
    val insure_declare_value: Long?, // 保价金额
    val cod_enabled: Boolean, // 代收货款标识
    val cod_amount: Long, // 代收货款金额
    val express_category: Int, // 产品ID
    val estimate_total_amount: Long, // 运费
    val price_policy: Int?, // 价格方案ID
    val article_category: Long, // 物品类型Id
    val length: Int?, // 包裹长度
    val width: Int?, // 包裹宽度
    val height: Int?, // 包裹高度
    val weight: Long, // 包裹重量
    val freight_insure_enabled: Boolean, // 保险跟单标志
    val request_id: String? = "",
    val addr_core_id: Int? = null,
    val delivery_method_category: Int? = null, // 服务类型
    val opd_insure_enabled: Boolean,
    val other_article_desc: String? = null, // 自填物品名
    val cogs_amount: Int? = 0,
    val settlement_type: Int? = null,
    val promo_code: String? = null,
    var order_item_info_list: List<CodItemType>? = null
)
