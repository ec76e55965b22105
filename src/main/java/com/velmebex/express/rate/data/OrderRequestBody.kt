package com.velmebex.express.rate.data

import com.velmebex.core.net.ClientInfo

/**
 * Order request payload that also carries ClientInfo's members. Only dst_home_phone,
 * insure_declare_value and insure_amount may be null. The insured flag is an Int, and coordinates
 * are Strings, so callers must format them before building this.
 */
data class OrderRequestBody(
    val express_name: Long,
    val src_name: String, //发货人姓名
    val src_phone: String, //发货人电话
    val src_country_code: String, //发货人所在国
    val src_province_code: String, //发货人所在省
    val src_city_code: String, //发货人所在市
    val src_detail_address: String, //发货人详细地址
    val src_lat: String, //发货人纬度
    val src_lng: String, //发货人经度
    val dst_name: String, //收货人姓名
    val dst_phone: String, //收货人电话
    val dst_home_phone: String?, //收货人固话
    val dst_country_code: String, //收货人所在国
    val dst_province_code: String, //收货人所在省
    val dst_city_code: String, //收货人所在市
    val dst_detail_address: String, //收货人详细地址
    val article_category: Long, //包裹类型
    val weight: Long,
    val remark: String, //客户备注
    val insured: Int, //是否为保价件
    val insure_declare_value: Double?, //申报总值
    val insure_amount: Double?, //保价费用
    val estimate_total_amount: Double, //订单预估总额
    val src_district_code: String,
    val dst_district_code: String,
    val src_postal_code: String,
    val dst_postal_code: String
): ClientInfo()
