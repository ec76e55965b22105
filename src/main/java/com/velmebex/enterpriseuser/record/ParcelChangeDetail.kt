/*
 * Carries one parcel's change details as a single immutable value: sender and recipient address
 * fields, package size and weight, category codes paired with display text, and charges for cash
 * on delivery, insurance, freight and speed. An optional itemized amount list and an optional
 * settlement type accompany the total.
 */
package com.velmebex.enterpriseuser.record

import com.velmebex.express.record.data.ParcelInfoAmounts
import java.io.Serializable

/**
 * As a data class, equality, hashing and copy cover every constructor field. Java serialization
 * succeeds only if any list elements are serializable. Because region_surcharge_category follows
 * the two defaulted settlement fields, callers that omit those fields must pass it by name.
 */
data class ParcelChangeDetail(
    val article_category: Int,
    val article_category_text: String,
    val cod_amount: Long,
    val cod_poundage_amount: Int,
    val cod_enabled: Boolean,
    val dst_city_code: String,
    val dst_city_name: String,
    val dst_country_code: String,
    val dst_country_name: String,
    val dst_detail_address: String,
    val dst_district_code: String,
    val dst_district_name: String,
    val dst_home_phone: String,
    val dst_name: String,
    val dst_phone: String,
    val dst_postal_code: String,
    val dst_province_code: String,
    val dst_province_name: String,
    val express_category: Int,
    val express_category_text: String,
    val freight_insure_amount: Int,
    val freight_insure_enabled: Boolean,
    val height: Int,
    val insure_amount: Int,
    val insure_declare_value: Int,
    val insured: Boolean,
    val length: Int,
    val parcel_amount: Int,
    val pno: String,
    val src_city_code: String,
    val src_city_name: String,
    val src_country_code: String,
    val src_country_name: String,
    val src_detail_address: String,
    val src_district_code: String,
    val src_district_name: String,
    val src_name: String,
    val src_phone: String,
    val src_postal_code: String,
    val src_province_code: String,
    val src_province_name: String,
    val speed_amount: Int,
    val total_amount: Int,
    val weight: Int,
    val width: Int,
    val delivery_method_category: Int?,
    val delivery_method_category_text: String,
    val opd_insure_enabled: Boolean,
    val opd_insure_amount: Int,
    val amount_list: List<ParcelInfoAmounts>?,

    val settlement_type: Int? = null,//结算方式
    val settlement_type_text: String? = null,//结算方式文本
    val region_surcharge_category: Int
) : Serializable
