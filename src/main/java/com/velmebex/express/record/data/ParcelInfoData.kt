package com.velmebex.express.record.data

import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import java.io.Serializable

/**
 * One parcel as the detail pages show it: sender and receiver, the goods, the charges (money in
 * cents, weight in grams), insurance, COD and its refund state, and the delivery promise.
 */
data class ParcelInfoData(
    val pno: String,
    val state: Int = 0,
    val state_text: String? = null,
    val created_at: Long = 0,
    val src_name: String,
    val src_phone: String,
    val src_province_name: String,
    val src_city_name: String,
    val src_district_name: String?,
    val src_detail_address: String,
    val src_postal_code: String,
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String?,
    val dst_province_name: String,
    val dst_city_name: String,
    val dst_district_name: String?,
    val dst_detail_address: String,
    val dst_postal_code: String,
    val article_category_text: String?,
    val other_article_desc: String?,
    val cogs_amount: Long = 0,
    val exhibition_weight: Int = 0,
    val store_weight: Int = 0,
    val store_length: Int?,
    val store_width: Int?,
    val store_height: Int?,
    val hide_weight_size: Boolean? = null,
    val express_category: Int = 1,
    val express_category_text: String?,
    val speed_sla_dto: SpeedSLAInfoAreaData?,
    val speed_amount: Long = 0,
    val delivery_method_category_text: String?,
    val settlement_type_text: String?,
    val price_policy: Int = 0,
    val price_policy_text: String?,
    val amount_list: List<ParcelInfoAmounts>?,
    val material_amount: Int = 0,
    val promo_amount: Long = 0,
    val insured: Boolean = false,
    val insure_declare_value: Int = 0,
    val insure_amount: Int = 0,
    val insure_report_url: String?,
    val freight_insure_enabled: Boolean = false,
    val freight_insure_amount: Int = 0,
    val opd_insure_enabled: Boolean = false,
    val opd_insure_amount: Long = 0,
    val opd_insure_report_url: String?,
    val up_country_note: String?,
    val cod_enabled: Boolean = false,
    val cod_amount: Long = 0,
    val cod_poundage_amount: Long = 0,
    val cod_signed_num: String?,
    val cod_signe_refund_state: Int?,
    val cod_signe_refund_id: String?,
    val cod_signed_certificate_url: String?,
    val credit_trade_no: String?
) : Serializable {
    /** A parcel still on its way: picked up, in transit or out for delivery. */
    val isDeliverType: Boolean
        get() = state == 1 || state == 2 || state == 3
}
