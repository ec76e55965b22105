/*
 * Passes login, logout and device-saving requests unchanged to an injected OpenLoginDataSource and
 * suspends until each returns.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.api.UserDeviceBody

import javax.inject.Inject

class LoginRepository2 @Inject constructor(
    private val dataSource: OpenLoginDataSource
) {
    suspend fun openLogin(body: OpenLoginBody): SingleResult<OpenLogin> = dataSource.openLogin(body)

    /**
     * Return types here are inferred from the data source rather than declared.
     */
    suspend fun openLogout() = dataSource.openLogout()

    suspend fun saveDevice(body: UserDeviceBody) = dataSource.saveDevice(body)
}
