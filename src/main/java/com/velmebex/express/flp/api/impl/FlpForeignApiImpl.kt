/*
 * Implements the exported entry point: login and logout are handed to FlpLogin in coroutines
 * launched on GlobalScope with the main dispatcher, while start and stop do nothing.
 */
package com.velmebex.express.flp.api.impl

import android.content.Context
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.login.FlpLogin
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 开放出来给Flp 导出对外的服务
 */
class FlpForeignApiImpl @Inject constructor() : FlpForeignApi() {

    override fun start(context: Context) {
    }

    /**
     * Returns before the login finishes, so the caller gets no result or error back.
     */
    override fun openLogin(body: WalletLoginBody) {
        // 协程启动
        GlobalScope.launch(Dispatchers.Main) {
            FlpLogin.login(body)
        }

    }

    override fun openLogout() {
        // 协程启动
        GlobalScope.launch(Dispatchers.Main) {
            FlpLogin.loginOut()
        }
    }

    override fun stop() {
    }
}
