/*
 * Request for pricing several express categories at once, carrying source and destination
 * addresses, article category, weight and insurance settings.
 */
package com.velmebex.common.inquire

import androidx.annotation.Keep

@Keep
data class InquirePriceBatchBody(
    val src_country_code: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_detail_address: String,
    val dst_country_code: String,
    val dst_province_code: String,
    val dst_city_code: String,
    val dst_detail_address: String,
    val article_category: Long,
    val weight: Long,
    val insured: Int,
    val insure_declare_value: Double,
    val src_district_code: String,
    val dst_district_code: String,
    val src_postal_code: String,
    val dst_postal_code: String,
    val express_categorys: List<Int>,
    val length: Int? = null,
    val width: Int? = null,
    val height: Int? = null,

    val client_id: String? = null,
    val customer_type_category: Int? = null,
    val delivery_method_category: Int? = null,
    val settlement_type: Int? = null,
)
