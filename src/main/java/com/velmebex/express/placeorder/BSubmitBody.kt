/*
 * The body of an order-submit request: sender identity and address, a list of parcels, and
 * optional remark, coordinates, COD totals and feature flags.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these snake_case properties, so they serialize under these
 * names.
 */
@Keep
data class BSubmitBody(
        val ka_warehouse_id: String,
        val src_name: String,
        val src_phone: String,
        val src_country_code: String,
        val src_province_code: String,
        val src_city_code: String,
        val src_district_code: String,
        val src_postal_code: String,
        val src_detail_address: String, // 发件人详细地址
        val order_list: List<OrderParcelItem>,
        var remark: String? = "",// 寄件备注
        var src_lat: String? = "", // 发件人纬度
        var src_lng: String? = "", // 发件人经度
        var total_cod_amount: Long = 0L, // 总代金额
        var cod_number: Int = 0, // 订单代收代金开通的单量
        var estimate_total_amount: Long = 0L,
        var bulky_enter_enabled: Boolean = false,
        var fruit_product_enable: Boolean = false,
        var flash_maps: GoogleMapsData? = null
)
