/*
 * Resumes a suspended coroutine with the outcome of a Retrofit call and turns HTTP error responses
 * into FlashErrorResponseX exceptions. onResponse either hands the non-null body to the
 * continuation, or reads the error body, parses it with Gson against a ResponseData token and
 * resumes with the built exception, keeping the raw text in oriString. onFailure forwards
 * transport errors.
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

class ContinuationResultCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with it
            runCatching { ResponseDataType().type }
                .getOrElse { runCatching { ResponseDataTypeFallback().type }.getOrElse {
                    // Both token constructions failed, so the coroutine fails with the fallback's
                    // error and parsing is skipped.
                    continuation.resumeWithException(it)
                    return
                } }
                .runCatching {
                    val body = response.errorBody()
                    // string() consumes the OkHttp body, so the text is kept in bodyString and
                    // reused for both parsing and oriString.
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
     * This token is used first; the identical one below is only tried when this one fails to
     * build.
     */
    class ResponseDataType : TypeToken<ResponseData<*>>()
    class ResponseDataTypeFallback : TypeToken<ResponseData<*>>()
}
