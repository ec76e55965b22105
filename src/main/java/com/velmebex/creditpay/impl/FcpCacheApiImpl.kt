/*
 * Exposes the stored credit-pay login state through FcpCacheApi. The token is read and written
 * through a CreditTokenStore, and the user info through a CreditUserDataService built from the
 * application instance.
 */
package com.velmebex.creditpay.impl

import com.velmebex.core.app.ExpressApplication
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.login.CreditTokenStore
import com.velmebex.creditpay.login.CreditUserDataService
import javax.inject.Inject

class FcpCacheApiImpl @Inject constructor() : FcpCacheApi {
    override fun getFcpData(): OpenLogin? {
        // A new service is created on each call, and this class keeps no fields of its own.
        return CreditUserDataService(ExpressApplication.instance()).getUserInfo()
    }

    override fun saveFcpToken(token: String) {
        CreditTokenStore().saveCreditToken(token)
    }

    override fun getFcpToken(): String? {
        return CreditTokenStore().getCreditToken()
    }

    override fun clearFcpLogin() {
        CreditTokenStore().clearCreditToken()
        // Logout clears the token first and then wipes the user info by saving null.
        CreditUserDataService(ExpressApplication.instance()).saveUserInfo(null)
    }
}
