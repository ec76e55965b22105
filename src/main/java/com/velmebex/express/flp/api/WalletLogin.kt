package com.velmebex.express.flp.api

/**
 * 登陆成功后服务端返回的数据
 */
data class WalletLogin(val userToken: String)
