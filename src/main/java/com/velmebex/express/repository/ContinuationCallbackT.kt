/*
 * Resumes a suspended coroutine from a Retrofit callback, taking the error type from
 * ResponseDataTypeTokenT or ResponseDataTypeFallbackT. A successful body is returned. A non-2xx
 * reply is decoded into a FlashErrorResponseX carrying code, message, data and the raw text, and
 * each outcome resumes the continuation exactly once.
 */
package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCallbackT(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // A second token is tried when the first one cannot resolve its type
                val type: Type = try {
                    ResponseDataTypeTokenT().type
                } catch (e: Throwable) {
                    ResponseDataTypeFallbackT().type
                }
                val errBody = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<*>>(errBody, type)
                val error = FlashErrorResponseX(data.code, data.message, data.data)
                // oriString keeps the undecoded body so callers can inspect fields that
                // ResponseData does not map.
                error.oriString = errBody
                continuation.resumeWithException(error)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
