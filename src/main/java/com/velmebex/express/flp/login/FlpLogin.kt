package com.velmebex.express.flp.login

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.api.repository.WalletLoginRepository
import com.velmebex.express.network.qualifiers.FlpRetrofit
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit
import wallet.network.WalletApi

/**
 * The wallet (FLP) session: login exchanges the profile's open user id and pin for a user token
 * kept in the wallet cache (the wallet web pages and requests carry it); logout ends it on the
 * wallet host and forgets it.
 */
object FlpLogin {

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FlpLoginEntryPoint {
        fun walletLoginRepository(): WalletLoginRepository

        fun walletCacheApi(): WalletCacheApi

        @FlpRetrofit
        fun flpRetrofit(): Retrofit
    }

    private val entryPoint: FlpLoginEntryPoint
        get() = EntryPointAccessors.fromApplication(ExpressApplication.instance(), FlpLoginEntryPoint::class.java)

    suspend fun login(body: WalletLoginBody) {
        val result = entryPoint.walletLoginRepository().openLogin(body)
        if (result is SingleResult.Success) {
            entryPoint.walletCacheApi().saveWalletLogin(result.data)
        } else {
            entryPoint.walletCacheApi().clearWalletLogin()
        }
    }

    suspend fun loginOut() {
        // The token goes with the logout request, so the cache is cleared only afterwards.
        entryPoint.flpRetrofit().create(WalletApi::class.java).openLogout().singleResult(successCode = 0, toastFail = false, toastError = false)
        entryPoint.walletCacheApi().clearWalletLogin()
    }
}
