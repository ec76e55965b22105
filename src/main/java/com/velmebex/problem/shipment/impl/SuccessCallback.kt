/*
 * Resumes a suspended coroutine from a Retrofit response: with the body on HTTP success, otherwise
 * with a FlashErrorResponseX decoded from the error body via Gson and ResponseData. The error path
 * nests let calls instead of locals but keeps one order: resolve a Type token, read the error text
 * once, parse it, copy code, message and data, record the raw text, then resume and return.
 * Transport failures from onFailure pass through unchanged.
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

class SuccessCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with it
            runCatching { ResponseDataType().type }
                .getOrElse {
                    runCatching { ResponseDataTypeFallback().type }
                        .getOrElse {
                            continuation.resumeWithException(it)
                            return
                        }
                }
                .runCatching {
                    // The body string is read a single time here and passed down as it, so parsing
                    // and oriString see the same text.
                    response.errorBody()?.string()
                        .let {
                            Gson().fromJson<ResponseData<*>>(it, this)
                                .let { data -> FlashErrorResponseX(data.code, data.message, data.data) }
                                .apply { oriString = it }
                        }
                        .apply {
                            // this is the built FlashErrorResponseX; an exception thrown while
                            // building it goes to the getOrElse instead.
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

    class ResponseDataType : TypeToken<ResponseData<*>>()
    class ResponseDataTypeFallback : TypeToken<ResponseData<*>>()
}
