/*
 * Request body for SLA verification and area lookups; @Keep preserves the snake_case field names
 * under shrinking.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep

@Keep
data class SpeedSLAInfoAreaBody(
    val customer_type_category: Int, //客户类型
    val client_id: String,
    val src_province_code: String?,
    val src_city_code: String?,
    val src_district_code: String?,
    val dst_postal_code: String?,
    val calc_sla_at: Long //计算的时间
)
