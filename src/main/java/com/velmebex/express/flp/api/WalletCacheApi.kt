/*
 * Declares storage for the wallet login: saving reports success, and reading may return null.
 */
package com.velmebex.express.flp.api

/**
 * 保存一些内容
 */
interface WalletCacheApi {
    /**
     * 保存钱包的登陆信息 userToken 这些
     */
    fun saveWalletLogin(info: WalletLogin?): Boolean

    fun getWalletLogin(): WalletLogin?

    /**
     * 清空钱包登陆信息
     */
    fun clearWalletLogin()

}
