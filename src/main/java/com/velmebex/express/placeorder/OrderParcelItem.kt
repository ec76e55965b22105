/*
 * Holds one parcel of an order being placed: goods category, size and weight, cash-on-delivery and
 * insurance amounts and flags, the recipient's name, phones and coded address, charges, and
 * optional ids, promotion and settlement fields. Java serialization writes the whole item, so
 * OrderAmount and CodItemType must be serializable too.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Keep stops the code shrinker from removing or renaming the class and its members. Only
 * upcountry, report_id and order_item_info_list are var, so they can change after construction,
 * and a change alters data-class equality and hash codes.
 */
@Keep
data class OrderParcelItem(
    val article_category: Long,
    val article_category_text: String,
    val length: Int?,
    val width: Int?,
    val height: Int?,
    val weight: Double,
    val cod_amount: Long,
    val insure_declare_value: Long?,
    val insured: Boolean,
    val cod_enabled: Boolean,
    val freight_insure_enabled: Boolean,
    val opd_insure_enabled: Boolean,
    var upcountry: Boolean,
    val up_country_note: String?,
    val dst_name: String,
    val dst_phone: String,
    val dst_home_phone: String?,
    val express_category: Int,
    val dst_country_code: String,
    val dst_province_code: String,    //省编码
    val dst_province_name: String,
    val dst_city_code: String,        //市编码
    val dst_city_name: String,
    val dst_district_code: String,    //区编码
    val dst_district_name: String,
    val dst_postal_code: String,
    //street
    val dst_detail_address: String,
    val order_amounts: List<OrderAmount>?,
    //optional
    // 订单 request_id
    val request_id: String? = "",
    val addr_core_id: Int? = null,
    // 订单 report_id
    var report_id: String? = null,
    // 运送方式大类
    val delivery_method_category: Int? = null,
    val delivery_method_category_text: String? = null,
    val cod_error_msg: String? = null,
    val other_article_desc: String? = null,
    val cogs_amount: Int = 0,
    /**
     * 空运是否选中
     */
    val air_transport: Boolean = false,
    val settlement_type: Int? = null,
    val settlement_type_text: String? = null,
    val promo_amount: Long? = null,
    val promo_code: String? = null,
    val save_enabled: Boolean = false,
    //上门区域附加标准
    val region_surcharge_category: Int = 0,
    var order_item_info_list: List<CodItemType>? = null
) : Serializable
