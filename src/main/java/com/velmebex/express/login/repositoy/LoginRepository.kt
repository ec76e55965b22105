/*
 * Exposes login, agreement, SMS-code and password operations as suspend functions. Each one
 * forwards its arguments unchanged to the injected LoginDataSource and returns that source's
 * SingleResult or DoubleResult as is.
 */
package com.velmebex.express.login.repositoy

import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.login.data.PassSendSmsCodeBody
import com.velmebex.express.login.data.SetPassWordBody
import com.velmebex.express.login.datasource.LoginDataSource
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import javax.inject.Inject

class LoginRepository @Inject constructor(private val dataSource: LoginDataSource) {

    suspend fun agreeAgreement(body: AgreementBody): SingleResult<List<Agreement>> = dataSource.agreeAgreement(body)

    suspend fun disAgreeAgreement(body: AgreementBody): SingleResult<List<Agreement>> = dataSource.disAgreeAgreement(body)

    /**
     * Account login by name and password, yielding KAUserData rather than the UserData that login
     * returns.
     */
    suspend fun kaLogin(login: String,password: String): DoubleResult<KAUserData, Any> = dataSource.kaLogin(login, password)

    /**
     * Callers that omit the last two arguments send loginVerifyType 1 and a null password. smscode
     * may itself be null when another verify type is used.
     */
    suspend fun login(smscode: String?,mobile: String,
                      loginVerifyType: Int = 1, password: String?=null): DoubleResult<UserData, Any> = dataSource.login(smscode, mobile, loginVerifyType, password)

    suspend fun sendSmsCode(body: PassSendSmsCodeBody): SingleResult<Any> = dataSource.sendSmsCode(body)

    suspend fun setPassword(body: SetPassWordBody): SingleResult<Any> = dataSource.setPassword(body)
}
