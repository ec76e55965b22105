/*
 * Repeats the sender and parcel fields of NewRateOrderListBody and adds priced results: insurance,
 * material, total and pre-discount amounts, a price policy code, and an upcountry flag and charge.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

/**
 * Unlike the body class it is not Serializable and holds order_list as a mutable ArrayList;
 * upcountry and upcountry_amount are its only nullable fields.
 */
@Keep
data class NewRateOrderListData(
    val src_name: String,
    val src_phone: String,
    val src_country_code: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_district_code: String,
    val src_postal_code: String,
    val src_detail_address: String,
    val order_list: ArrayList<OrderParcelItem>,
    val insure_amount: Int,
    val material_amount: Int,
    val total_amount: Int,
    val pre_discount_parcel_amount: Int,
    val price_policy: Int,
    val upcountry: Boolean?,
    val upcountry_amount: Int?,
)
