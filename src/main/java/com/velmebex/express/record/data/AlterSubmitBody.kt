package com.velmebex.express.record.data

/**
 * Every field without a default must be passed explicitly. request_id defaults to an empty string
 * and cogs_amount to 0 rather than null, while the other defaulted fields start as null. As a data
 * class, copy() can change single fields and equality compares every field.
 */
data class AlterSubmitBody(
    //待寄件人 姓名
    val src_name: String,
    //待寄件人 电话号码
    val src_phone: String,
    //待寄件人 地址
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_detail_address: String,
    val src_postal_code: String,
    //收件人 姓名
    val dst_name: String,
    //收件人 电话号码
    val dst_phone: String,
    //收件人 家庭电话号码
    val dst_home_phone: String?,
    //收件人 国家
    val dst_country_code: String,
    //收件人 地址
    val dst_province_code: String,
    val dst_city_code: String,
    val dst_district_code: String,
    val dst_detail_address: String,
    val dst_postal_code: String,
    //实际重量 必传
    val weight: Long,
    //是否保价
    val insured: Boolean,
    //保价金额
    val insure_declare_value: Int?,
    //是否代收货款
    val cod_enabled: Boolean,
    //代收货款金额
    val cod_amount: Int,
    //快递类型 必传
    val express_category: Int,
    //物品类型 必传
    val article_category: Int,
    //预估总金额 必传
    val estimate_total_amount: Long,
    //政策类型
    val price_policy: Int?,
    val length: Int?,
    val width: Int?,
    val height: Int?,
    //是否偏远地区
    val upcountry: Boolean?,
    val upcountry_amount: Int?,
    //是否购买运费险
    val freight_insure_enabled: Boolean,
    val request_id: String? = "",
    //地址
    val addr_core_id: Int? = null,
    val delivery_method_category: Int? = null,
    val opd_insure_enabled: Boolean,
    val other_article_desc: String? = null,
    val cogs_amount: Int? = 0,
    val settlement_type: Int? = null,
    //优惠券码
    val promo_code: String? = null
)
