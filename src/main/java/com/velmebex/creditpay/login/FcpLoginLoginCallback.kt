/*
 * Handles a successful login. It stores the user token, then the user info, then runs
 * backgroundLoginTask with the result on the IO dispatcher.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.app.ExpressApplication
import com.velmebex.creditpay.api.OpenLogin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FcpLoginLoginCallback : (Int, String, OpenLogin) -> Unit {
    override fun invoke(
        code: Int, message: String, result: OpenLogin
    ) {
        CreditTokenStore().saveCreditToken(result.userToken)
        CreditUserDataService(ExpressApplication.instance()).saveUserInfo(result)
        // GlobalScope is not tied to any screen, so the task keeps running after the caller is
        // gone.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                backgroundLoginTask(result)
            }
        }
    }
}
