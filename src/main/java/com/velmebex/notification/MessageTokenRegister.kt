/*
 * Sends a device push token to the server with the user's tid. The tid comes from the common user,
 * or else from the KA user, both read from a UserCacheService obtained through a Hilt entry point.
 * The request runs on GlobalScope, so the caller returns at once and failures are only printed.
 */
package com.velmebex.notification

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.call.await
import com.velmebex.express.user.api.UserCacheService
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MessageTokenRegister {
    companion object {
        fun sendRegistrationToServer(token: String, device_type: Int) {
            val userCacheService: UserCacheService = EntryPointAccessors.fromApplication(
                ExpressApplication.instance(),
                CacheApiEntryPoint::class.java
            ).userCacheService()
            val user = userCacheService.commonUser()
            var tid = user?.tid
            // kaUser is read only when the common user or its tid is null; with neither user,
            // nothing is sent.
            if (tid == null) {
                val userKa = userCacheService.kaUser()
                if (userKa == null) return
                tid = userKa.tid
            }
            // GlobalScope ties the request to no lifecycle, so it keeps running after the calling
            // service is gone.
            GlobalScope.launch {
                try {
                    // A new Retrofit client is built on every call, using the base URL that
                    // fetchCallUrl returns at that moment.
                    val pushService =
                        Retrofit.Builder()
                            .client(OkHttpClientProvider.getClientInstance())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(fetchCallUrl())
                            .build()
                            .create(PushService::class.java)
                    // await suspends until the HTTP call ends, and the response body is not read.
                    pushService.updateToken(
                        TokenRequestBody(
                            device_token = token,
                            tid = tid,
                            device_type = device_type
                        )
                    ).await()
                } catch (thr: Throwable) {
                    // Any failure, network or parsing, is only printed and never retried.
                    thr.printStackTrace()
                }
            }
        }
    }
}
