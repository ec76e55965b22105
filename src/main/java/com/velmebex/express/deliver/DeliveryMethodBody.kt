/*
 * Holds destination and source region codes from country down to district; each is nullable and
 * defaults to null, so callers may set only some.
 */
package com.velmebex.express.deliver

import androidx.annotation.Keep

@Keep
data class DeliveryMethodBody(

    val dst_country_code: String? = null,

    val dst_province_code: String? = null,

    val dst_city_code: String? = null,

    val dst_district_code: String? = null,

    val src_country_code: String? = null,

    val src_province_code: String? = null,

    val src_city_code: String? = null,

    val src_district_code: String? = null
)
