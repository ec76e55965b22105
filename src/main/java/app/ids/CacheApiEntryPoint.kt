package app.ids

import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Gives code outside injection the flp, credit-pay, user and wallet cache APIs through one SingletonComponent
 * entry point.
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CacheApiEntryPoint {
    fun flpForeignApi(): FlpForeignApi
    fun fcpCacheApi(): FcpCacheApi
    fun userCacheService(): UserCacheService
    fun walletCacheApi(): WalletCacheApi

}
