package app.ids

import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent as a_2

/**
 * Exposes both credit-pay APIs; FcpCacheApi is also reachable through CacheApiEntryPoint.
 */
@EntryPoint
@InstallIn(a_2::class)
interface FcpApiEntryPoint {
    fun fcpCacheApiService(): FcpCacheApi
    fun fcpForeignApi(): FcpForeignApi
}
