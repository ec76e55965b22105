/*
 * Serializable banner entry pairing a display type and URL with a jump type and URL, plus a sort
 * value.
 */
package com.velmebex.creditpay.authentication.credit.data

import java.io.Serializable

data class BannerData(
    /**跳转类型*/
    val jumpType: Int,
    /**跳转地址*/
    val jumpUrl: String,
    /**展示类型*/
    val showType: Int,
    val showUrl: String,
    val sort: Int
) : Serializable
