package com.velmebex.express.flp.api.repository

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.flp.api.WalletLogin
import com.velmebex.express.flp.api.WalletLoginBody

/**
 * 对外的接口
 */
interface WalletLoginRepository {
    /**
     * 登陆到后台
     */
    suspend fun openLogin(body: WalletLoginBody): SingleResult<WalletLogin>
}
