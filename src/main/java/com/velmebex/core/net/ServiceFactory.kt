/*
 * Builds Retrofit service proxies on the shared OkHttp client with Gson conversion. The base URL
 * defaults to fetchCallUrl when none is given. A new Retrofit instance is built on every call.
 */
package com.velmebex.core.net

import com.velmebex.core.app.fetchCallUrl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
    inline fun <reified T> newInstance(url: String?): T {
        val retrofit = Retrofit.Builder()
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(url?: fetchCallUrl())
            .build()
        return retrofit.create(T::class.java)
    }

    @Deprecated(
        "legacy implement", ReplaceWith(
            "newInstance(url: String?)"
        )
    )
    /**
     * Same configuration as the reified version, with the service type passed as a Class.
     */
    fun <T> newInstance(clazz: Class<T>, url: String?): T {
        return Retrofit.Builder()
            .baseUrl(url?: fetchCallUrl())
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(clazz)
    }
}
