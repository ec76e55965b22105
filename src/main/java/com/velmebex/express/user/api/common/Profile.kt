/*
 * Holds one user's account profile as a single Kotlin data class. Identity fields such as id,
 * mobile and country_code are read-only, while tokens, default addresses, feature flags, parcel
 * limits and approval state are var and can be changed in place.
 */
package com.velmebex.express.user.api.common

/**
 * Equality, hashCode and copy cover every field, including the var ones, so changing a field
 * changes its hash. Only fruit_enable has a default (true). Nullable Boolean flags such as
 * cod_enabled can also be null.
 */
data class Profile(
    val id: Long,
    val mobile: String,
    val email: String?,
    val country_code: String,
    var otp_token: String?,
    var src_default_address: AddressData?,
    var dst_default_address: AddressData?,
    var cod_enabled: Boolean?, // 是否开通了COD功能
    val approve_enabled: Boolean?, // 是否开通了工单审批功能
    val approve_text: String?, // 审批文案
    var approve_state: Int?, // 审批状态
    var beneficiary_enabled: Boolean?, // 是否开通了收款人功能

    // 自定义可寄物品信息限制
    var max_length: Int, // 长
    var max_width: Int, // 宽
    var max_height: Int, // 高
    var max_sum_of_lwh: Int, // 三边之和
    var max_weight: Int, // 重量
    var has_num_and_images: Boolean, // 是否要求物品带编号和图片
    var register_cod_enabled: Boolean, // 创建cod下单权限
    var pin: String?, // 创建cod下单PIN码
    var user_pin: String?,
    var open_user_id: String?,
    val flp_open_user_id: String?,
    val flp_pin: String?,
    // 审批状态
    var real_approve_state: Int,

    val bulky_enable: Boolean, // 是否开通了大包裹寄件权限
    val use_promo_enable: Boolean, // 是否开通了优惠券
    val support_two_decimal_cod_enabled: Boolean, // 是否支持小数点后两位寄件
    var agreement_list: List<String>, // 隐私政策与条款条约
    val fruit_product_enable: Boolean, // 是否开通了水果寄件权限
    val fruit_enable: Boolean = true,

    val cod_amount_max: Long, // cod寄件金额上限
    val cod_amount_min: Long, // cod寄件金额下限
    val head_picture_url: String,
)
