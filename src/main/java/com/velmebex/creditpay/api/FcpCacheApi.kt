package com.velmebex.creditpay.api

/**
 * 缓存
 */
interface FcpCacheApi {

    //保存Token
    fun saveFcpToken(token: String)
    //获取Token
    fun getFcpToken() :String?
    //获取登录信息
    fun getFcpData(): OpenLogin?

    //clear data
    fun clearFcpLogin()
}
