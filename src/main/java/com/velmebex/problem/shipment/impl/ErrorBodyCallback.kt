/*
 * Adapts a Retrofit callback to a CancellableContinuation, so a suspending caller receives either
 * the response body or an exception. Non-2xx responses are decoded from the error body into
 * ResponseData and wrapped in FlashErrorResponseX. Every failure on that path, including token
 * creation and parsing, also resumes the coroutine instead of escaping the callback.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ErrorBodyCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a NullPointerException result, so resumeWith
            // fails the coroutine instead of throwing here.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with it
            runCatching { ResponseDataType().type }
                .getOrElse { runCatching { ResponseDataTypeFallback().type }.getOrElse {
                    continuation.resumeWithException(it)
                    return
                } }
                .runCatching {
                    val body = response.errorBody()
                    val bodyString = body?.string()
                    Gson().fromJson<ResponseData<*>>(bodyString, this)
                        .let { FlashErrorResponseX(it.code, it.message, it.data) }
                        .apply { oriString = bodyString }
                        .apply {
                            continuation.resumeWithException(this)
                            return
                        }
                }
                .getOrElse {
                    continuation.resumeWithException(it)
                    return
                }
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    /**
     * ContinuationCallback also reads these nested tokens, so changing them affects that file as
     * well.
     */
    class ResponseDataType : TypeToken<ResponseData<*>>()
    class ResponseDataTypeFallback : TypeToken<ResponseData<*>>()
}
