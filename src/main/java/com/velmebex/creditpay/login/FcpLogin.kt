package com.velmebex.creditpay.login

import android.content.Context
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.result.payment.PaymentService
import com.velmebex.express.network.qualifiers.FcpRetrofit
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The credit-pay (fcp) session, run by FcpForeignApiImpl: the silent login with the open user id
 * and pin of the app's profile, which stores the credit token and user; the logout, which clears
 * them; and the check for the latest credit payment, which opens its success screen once.
 */
object FcpLogin {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FcpLoginEntryPoint {
        fun loginRepository(): LoginRepository2

        @FcpRetrofit
        fun fcpRetrofit(): Retrofit
    }

    private fun entryPoint() =
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), FcpLoginEntryPoint::class.java)

    suspend fun login(body: OpenLoginBody) {
        entryPoint().loginRepository().openLogin(body).onSuccess(FcpLoginLoginCallback)
    }

    /** The local credit session ends whatever the server answers. */
    suspend fun loginOut() {
        entryPoint().loginRepository().openLogout().onResponse(FcpLoginLoginOutCallback)
    }

    suspend fun creditLatestPay(context: Context) {
        entryPoint().fcpRetrofit().create(PaymentService::class.java).creditLatestPay()
            .singleResult(successCode = 0, toastFail = false, toastError = false)
            .onSuccess(CreditLatestPayCallback(context))
    }
}

/** What follows a credit login off the main thread: the credit resource file, when its version changed. */
internal fun backgroundLoginTask(result: OpenLogin) {
    updateCreditResource(result)
}
