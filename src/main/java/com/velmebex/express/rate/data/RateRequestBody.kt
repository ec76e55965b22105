/*
 * Carries the inputs of a rate request: sender and receiver country, province, city, district,
 * postal codes and detail addresses, plus article category, weight, insured flag and declared
 * value. It extends ClientInfo, so the body also carries whatever that base class declares.
 */
package com.velmebex.express.rate.data

import com.velmebex.core.net.ClientInfo

/**
 * Length, width, height, client_id, customer_type_category and delivery_method_category default to
 * null, so callers may leave them out; every other field must be supplied.
 */
data class RateRequestBody(
    /** 发件人基本信息 */
    val src_country_code: String,
    val src_province_code: String,
    val src_city_code: String,
    val src_detail_address: String,

    /** 收件人基本信息 */
    val dst_country_code: String,
    val dst_province_code: String,
    val dst_city_code: String,
    val dst_detail_address: String,

    /** 包裹基本信息 */
    val article_category: Long,
    val weight: Long,
    val insured: Int,
    val insure_declare_value: Double,
    val src_district_code: String,
    val dst_district_code: String,
    val src_postal_code: String,
    val dst_postal_code: String,

    /** 可选 */
    val length: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val client_id: String? = null,
    /** 可选 */
    val customer_type_category: Int? = null,
    /** 寄件方式，可选 */
    val delivery_method_category: Int? = null
) : ClientInfo()
