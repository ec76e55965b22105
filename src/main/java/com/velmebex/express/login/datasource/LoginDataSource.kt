/*
 * Turns Retrofit service calls into suspend functions that return result objects instead of
 * throwing. The two logins pass a pair of callback factories to the private doubleResult, which
 * waits in await and maps the answer to Success, Fail or Error. It also resends a clone once when
 * a network code handler answers RETRY. The other four calls hand their Call to the shared
 * singleResult extension. The class holds only its three Retrofit instances and creates a new
 * service proxy on every call.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.app.AppContext
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.login.data.BusinessLoginBody
import com.velmebex.express.login.data.LoginRequestBody
import com.velmebex.express.login.data.PassSendSmsCodeBody
import com.velmebex.express.login.data.SetPassWordBody
import com.velmebex.express.login.service.BLoginService
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.network.qualifiers.KaUserRetrofit
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * The login calls: personal login on the user host, KA login on the KA host, and the privacy
 * agreements on the gateway. Logins keep the server's failure payload (DoubleResult); the others
 * go through the app's code handlers and toasts (SingleResult).
 */
class LoginDataSource @Inject constructor(
    @UserRetrofit private val retrofit: Retrofit,
    @KaUserRetrofit private val kaRetrofit: Retrofit,
    @FlashGetWayRetrofit private val omsRetrofit: Retrofit
) {

    /**
     * smscode and password are both nullable and go into the body as given. The first attempt uses
     * LoginResultCallback and a retry uses LoginResultCallbackAlt.
     */
    suspend fun login(smscode: String?, mobile: String, loginVerifyType: Int, password: String?): DoubleResult<UserData, Any> =
        retrofit.create(LoginService::class.java)
            .login(LoginRequestBody(smscode, mobile, login_verify_type = loginVerifyType, password = password))
            .doubleResult({ LoginResultCallback(it) }, { LoginResultCallbackAlt(it) })

    /**
     * The suppression covers the casts that hand the continuation to the KA callbacks as
     * CancellableContinuation<Any>.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun kaLogin(login: String, password: String): DoubleResult<KAUserData, Any> =
        kaRetrofit.create(BLoginService::class.java)
            .businessLogin(BusinessLoginBody(login, password))
            .doubleResult({ KaLoginCallback(it as CancellableContinuation<Any>) }, { KaLoginRetryCallback(it as CancellableContinuation<Any>) })

    /**
     * Unlike the logins, the agreement calls go through omsRetrofit and return the agreement list
     * on success.
     */
    suspend fun agreeAgreement(body: AgreementBody): SingleResult<List<Agreement>> =
        omsRetrofit.create(LoginService::class.java).agreeAgreement(body).singleResult()

    suspend fun disAgreeAgreement(body: AgreementBody): SingleResult<List<Agreement>> =
        omsRetrofit.create(LoginService::class.java).disAgreeAgreement(body).singleResult()

    suspend fun sendSmsCode(body: PassSendSmsCodeBody): SingleResult<Any> =
        retrofit.create(LoginService::class.java).sendSmsCode(body).singleResult()

    suspend fun setPassword(body: SetPassWordBody): SingleResult<Any> =
        retrofit.create(LoginService::class.java).setPassword(body).singleResult()

    /**
     * The coroutine resumes only when the callback resumes cont or the caller is cancelled. A
     * value it resumes with is cast to ResponseData<T>, and an exception it resumes with is thrown
     * from here into doubleResult's catch clauses.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> Call<ResponseData<T>>.await(callback: (CancellableContinuation<Any?>) -> Callback<*>): ResponseData<T> =
        suspendCancellableCoroutine<Any?> { cont ->
            (this as Call<Any?>).enqueue(callback(cont) as Callback<Any?>)
        } as ResponseData<T>

    /**
     * Code 1 is success; another code in a 2xx body, or an HTTP error body, is a failure with the
     * server's code, message and data (the whole answer when it has no data: the callers' failure
     * payload is non-null). An HTTP error whose code has a network handler that asks for
     * a retry is sent once more.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> Call<ResponseData<T>>.doubleResult(
        callback: (CancellableContinuation<Any?>) -> Callback<*>,
        retryCallback: (CancellableContinuation<Any?>) -> Callback<*>
    ): DoubleResult<T, Any> = try {
        val response = await(callback)
        if (response.code == 1) DoubleResult.Success(response.code, response.message, response.data)
        else DoubleResult.Fail(response.code, response.message, response.data ?: response)
    } catch (x: FlashErrorResponseX) {
        // Only handlers with CodeType.NET whose handleCode equals the error code qualify, and the
        // first match wins. With none, handler is null and the comparison below is false.
        val handler = AppContext.appConfig().specifiedCodeHandlers()
            .firstOrNull { it.codeType == CodeType.NET && it.handleCode == x.code }
        // The handler gets the original request. Any answer other than RETRY falls through to a
        // plain Fail.
        if (handler?.handle(x.code, x.message, x.data, request()) == HandleType.RETRY) {
            try {
                // A Retrofit Call runs at most once, so the retry sends a clone. For example, a
                // first error with code 7 and a handler for 7 returning RETRY leads to exactly one
                // more send, and that send's own error is not offered to the handlers again.
                val response = clone().await(retryCallback)
                if (response.code == 1) DoubleResult.Success(response.code, response.message, response.data)
                else DoubleResult.Fail(response.code, response.message, response.data ?: response)
            } catch (retryFail: FlashErrorResponseX) {
                DoubleResult.Fail(retryFail.code, retryFail.message, retryFail.data ?: retryFail)
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the Throwable clause, so cancelling the caller
                // is not reported as Error.
                throw e
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }
        } else {
            DoubleResult.Fail(x.code, x.message, x.data ?: x)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // Other failures, such as a ClassCastException from await, end here without a retry.
        DoubleResult.Error(e)
    }
}
