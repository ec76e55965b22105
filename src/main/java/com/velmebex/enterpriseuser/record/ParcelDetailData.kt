/*
 * Holds one parcel's full detail as an immutable data class: sender and receiver addresses as
 * paired code and name fields, status and category as a code plus display text, weight and amounts
 * as integers, insurance and cash-on-delivery flags, creation time, an optional sign record and
 * the route list.
 */
package com.velmebex.enterpriseuser.record

import com.velmebex.express.parcel.query.api.SignInfo

/**
 * Only dst_home_phone and signed_info may be null. copy() shares the same parcel_routes list, so
 * changing it through one copy changes it in the other.
 */
data class ParcelDetailData(
//寄件人信息
        val src_name: String,
        val src_phone: String, val pno_display: String,
        val src_province_code: String, val src_province_name: String, val src_city_code: String, val src_city_name: String, val src_district_code: String, val src_district_name: String,
        val src_detail_address: String, val src_postal_code: String,
//收件人信息
        val dst_name: String, val dst_phone: String, val dst_home_phone: String?,
        val dst_province_code: String, val dst_province_name: String, val dst_city_code: String, val dst_city_name: String, val dst_district_code: String, val dst_district_name: String,
        val dst_detail_address: String, val dst_postal_code: String,
//物流主体信息
        val state: Int, val state_text: String, val article_category: Int, val article_category_text: String,
        val weight: Int, val insure_declare_value: Int,
//保价信息
        val insured: Boolean, val insure_amount: Int,
//代收信息
        val cod_enabled: Boolean, val cod_amount: Int, val material_amount: Int, val cod_poundage_amount: Int,
//计费信息
        val created_at: Long, val parcel_amount: Int, val total_amount: Int,
//签收信息
        val signed_info: SignInfo?,
//物流轨迹信息
        val parcel_routes: ArrayList<RouteData>)
