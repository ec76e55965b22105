/*
 * Lets code that Hilt does not inject fetch FcpCacheApi and FcpForeignApi from the
 * SingletonComponent through one entry point.
 */
package app.ids

import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FcpApiEntryPoint {
    fun fcpCacheApiService(): FcpCacheApi
    fun fcpForeignApi(): FcpForeignApi
}
