/*
 * Fetches the printer reports listed for a device and posts one report; each is a suspend call
 * whose response is turned into a SingleResult.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.KaUserRetrofit
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.user.api.UserCacheService
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * The receipt-printer reports, through the KA user's Retrofit when a KA user is cached and the C
 * user's otherwise.
 */
class PrintDataSource @Inject constructor(
    @UserRetrofit private val userRetrofit: Retrofit,
    @KaUserRetrofit private val kaRetrofit: Retrofit,
    private val userCacheService: UserCacheService
) {
    /**
     * The Retrofit is chosen on every call, not once, so a KA login or logout between calls
     * changes the client that the next request goes through; a new PrintApi is built each time.
     */
    private fun api(): PrintApi =
        (if (userCacheService.kaUser() != null) kaRetrofit else userRetrofit).create(PrintApi::class.java)

    suspend fun printListData(deviceId: String): SingleResult<List<PrintReportData>> =
        api().printListData(deviceId).singleResult()

    suspend fun printReport(body: PrintReportData): SingleResult<Boolean> =
        api().printReport(body).singleResult()
}
