/*
 * Bundles channel category, region and postal codes and an address, with defaults for session
 * token, source type and source.
 */
package com.velmebex.common.location

/**
 * When no token is passed, each construction uses the current epoch milliseconds as text.
 */
data class AddressGpsBody(
    val channelCategory: Int,
    val provinceCode: String,
    val cityCode: String,
    val district_code: String,
    val postal_code: String,
    val address: String,
    val session_token: String = System.currentTimeMillis().toString(),

    val sourceType: String = "3",
    // 此处的source的的输入场景为存在自定义则不改，未定则改为app_android_createOrder
    val source: String = "app_android_createOrder"

)
