/*
 * Holds one order's full detail as an immutable value: sender and recipient address parts, parcel
 * measurements, insurance, cash-on-delivery and pricing figures, and the order's states and
 * categories, each numeric code paired with a text field. Nested speed, per-amount and item data
 * come from the SpeedSLAInfoAreaData, Amounts and CodItemType types. Most amounts are plain Int or
 * Long numbers, while store_parcel_amount and store_total_amount are kept as strings.
 */
package com.velmebex.enterpriseuser.record

import com.velmebex.enterpriseuser.task.Amounts
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.placeorder.CodItemType

import java.io.Serializable

/**
 * Being a data class, equality, hashCode and copy cover every constructor field. Java
 * serialization needs the nested speed_sla_dto, order_amounts entries and order_item_info_list
 * entries to be Serializable when non-null, or writing the object throws NotSerializableException.
 * Only the speed data, the two country codes and the item list have defaults, so other callers
 * must pass every remaining field, nullable ones included.
 */
data class OrderDetailData(
    val id: String,
    val channel_category: Int,
    val channel_category_text: String,
    val batch_no: String,
    val state: Int,
    val ticket_pickup_id: Int,
    val state_text: String,
    val profile_id: String,
    val out_trade_no: String,
    val pno: String,
    val express_category: Int,
    val express_category_text: String,
    val src_name: String,
    val src_phone: String,
    val src_province_code: String,
    val src_province_name: String,
    val src_city_code: String,
    val src_city_name: String,
    val src_district_code: String,
    val src_district_name: String,
    val src_detail_address: String,
    val src_postal_code: String,
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String?,
    val dst_province_code: String,
    val dst_province_name: String,
    val dst_city_code: String,
    val dst_city_name: String,
    val dst_district_code: String,
    val dst_district_name: String,
    val dst_detail_address: String,
    val dst_postal_code: String,
    val article_category: Int,
    val article_category_text: String,
    val weight: Int,
    val insured: Boolean,
    val insure_declare_value: Int,
    val insure_amount: Int,
    val cod_enabled: Boolean,
    val cod_amount: Long,
    val remark: String,
    val generated_at: Long,
    val created_at: Long,
    val material_amount: Int,
    val estimate_parcel_amount: Int,
    val estimate_cod_amount: Long,
    val estimate_rate_weight: Int,
    val estimate_total_amount: Long,
    val estimate_package_fee: Int,
    val length: Int?,
    val width: Int?,
    val height: Int?,
    val price_policy: Int,
    val price_policy_text: String,
    val parcel_amount: Int,
    val store_parcel_amount: String,
    val total_amount: Int,
    val store_total_amount: String,
    val coupon_deduction_amount: Int,
    val up_country_note: String,
    val estimate_freight_insure_amount: Int,
    val freight_insure_enabled: Boolean?,
    val speed_sla_dto: SpeedSLAInfoAreaData? = null,
    val src_country_code: String = "TH",
    val dst_country_code: String = "TH",
    val speed_amount: Int,
    val delivery_method_category: Int?,
    val delivery_method_category_text: String,
    val opd_insure_enabled: Boolean,
    val estimate_opd_insure_amount: Int,
    val bulky_enter_enabled: Boolean,
    val order_amounts: List<Amounts>?,
    val other_article_desc: String,
    val cogs_amount: Int,
    val settlement_type: Int,
    val settlement_type_text: String,
    val promo_code: String?,
    val promo_amount: Long,
    val order_item_info_list: ArrayList<CodItemType>? = null
) : Serializable
