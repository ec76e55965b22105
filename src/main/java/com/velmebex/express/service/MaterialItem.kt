/*
 * Holds one order's fields: main_order_id, src_phone, cod_amount, created_at, and a destination
 * contact and address split into province, city and district code and name pairs.
 */
package com.velmebex.express.service

import androidx.annotation.Keep
import java.io.Serializable

/**
 * All fourteen fields are nullable but have no defaults, so each constructor call must pass every
 * one.
 */
@Keep
data class MaterialItem(
    val cod_amount: Long?,
    val created_at: Double?,
    val dst_city_code: String?,
    val dst_city_name: String?,
    val dst_detail_address: String?,
    val dst_district_code: String?,
    val dst_district_name: String?,
    val dst_name: String?,
    val dst_phone: String?,
    val dst_postal_code: String?,
    val dst_province_code: String?,
    val dst_province_name: String?,
    val main_order_id: String?,
    val src_phone: String?
) : Serializable
