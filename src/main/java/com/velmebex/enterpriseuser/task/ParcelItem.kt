/*
 * Holds one parcel's order data as a single serializable value: recipient contact and address,
 * goods category, weight and size, cash-on-delivery, insurance and freight-insurance settings,
 * price amounts, restriction flags and promo details. Most fields are fixed at construction, while
 * a few are `var` so later steps can update them in place.
 */
package com.velmebex.enterpriseuser.task

import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import java.io.Serializable

/**
 * Only the fields declared `var` can change after construction: estimate_total_amount,
 * insurance_price, restrictedEnable, restrictedCode, skipping_tips, min_weight and report_id.
 * Omitted arguments take their defaults, such as restrictedEnable false, restrictedCode 0,
 * cod_view_enable true and air_transport false. Serializing an instance with a non-null
 * speed_sla_dto only works if SpeedSLAInfoAreaData is itself Serializable.
 */
data class ParcelItem(
    val article_category: Int,
    val article_category_text: String,
    val cod_amount: Int,
    val cod_enabled: Boolean,
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String?,
    val express_category: Int,
    val insure_declare_value: Int?,
    val insured: Boolean,
    val weight: Long,
    val dst_country_code: String,
    val dst_province_code: String,
    val dst_province_name: String,
    val dst_city_code: String,
    val dst_city_name: String,
    val dst_district_code: String,
    val dst_district_name: String,
    val dst_postal_code: String,
    val dst_detail_address: String,
    var estimate_total_amount: Long,
    val cod_poundage_amount: Long,
    val parcel_amount: Int,
    val length: Int?,
    val width: Int?,
    val height: Int?,
    val up_country_note: String?,
    val freight_insure_amount:Int,
    val freight_insure_enabled:Boolean,
    val insure_amount:Int,
    var insurance_price: Int? = null,
    val speed_sla_dto: SpeedSLAInfoAreaData? = null,
    var restrictedEnable:Boolean? = false,  //是否是限制商品   true:限制商品   false:非限制商品
    var restrictedCode:Int? = 0,        //限制码
    var skipping_tips:List<Int>? = null, //状态数组
    var min_weight:Int? = null,
    val max_weight:Int? = null,
    val request_id: String? = "",
    val addr_core_id:Int? = null,
    var report_id: String? = null,
    val speed_amount: Int,
    val delivery_method_category:Int? = null,
    val delivery_method_category_text: String? = null,
    val opd_insure_enabled:Boolean,
    val opd_insure_amount:Int?,
    val hub_cod_amount:Int? = 0,
    val cod_view_enable: Boolean = true,
    val cod_error_msg: String? = null,
    val other_article_desc:String? = null,  // 其他商品备注
    val cogs_amount: Int = 0,
    val air_transport : Boolean = false,
    val settlement_type: Int? = null,           // 运输策略类型
    val settlement_type_text: String? = null,    // 运输策略名称
    val promo_amount: Long? = null,
    val promo_code: String? = null
): Serializable{
}
