/*
 * Adapts a Retrofit callback to a suspended coroutine. Transport failures resume the continuation
 * with the thrown error, and successful responses resume with their body. For an error response,
 * the error text is parsed by Gson into ResponseData and resumed as a FlashErrorResponseX that
 * carries code, message, data and the raw string.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 統一回應解析（Response→Callback）：
 * 只負責轉換，不印 log。
 */

internal class ParcelCallback(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes !! throw, and runCatching turns that into a failed result so the
            // exception never escapes the callback.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // 取主要 TypeToken，失敗時改用備用；兩者皆失敗則回傳備用的錯誤
            val type = runCatching { ParcelCallbackTypeTokenPrimary().type }
                .recoverCatching { ParcelCallbackTypeTokenFallback().type }
                .getOrElse { e ->
                    continuation.resumeWithException(e)
                    // Because getOrElse is inline, this returns from onResponse itself, so parsing
                    // never runs without a type.
                    return
                }
            runCatching {
                val oriStr = response.errorBody()?.string()
                val rdt = Gson().fromJson<ResponseData<*>>(oriStr, type)
                val errorRes = FlashErrorResponseX(rdt.code, rdt.message, rdt.data)
                errorRes.oriString = oriStr
                continuation.resumeWithException(errorRes)
            }.onFailure { t ->
                continuation.resumeWithException(t)
            }
        }
    }
}
