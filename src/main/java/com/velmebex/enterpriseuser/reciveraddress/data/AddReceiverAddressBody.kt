package com.velmebex.enterpriseuser.reciveraddress.data

/**
 * @description 添加收件人地址的表单
 */
data class AddReceiverAddressBody(
    val province_code: String,
    val city_code: String,
    val district_code: String,
    val detail_address: String,
    val postal_code: String,
    val name: String,
    //手机号
    val phone: String,
    //备用号码
    val phone2: String?,
    val request_id: String? = "",
    val addr_core_id: Int? = null
)
