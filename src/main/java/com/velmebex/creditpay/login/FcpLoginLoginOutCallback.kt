/*
 * Handles logout by clearing the saved user info, then removing the stored credit token.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.app.ExpressApplication

object FcpLoginLoginOutCallback : () -> Unit {
    override fun invoke() {
        CreditUserDataService(ExpressApplication.instance()).saveUserInfo(null)
        CreditTokenStore().clearCreditToken()
    }
}
