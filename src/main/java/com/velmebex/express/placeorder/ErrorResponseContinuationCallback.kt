/*
 * Adapts a Retrofit call to a suspended coroutine by resuming it with the response body or with an
 * exception. Non-2xx responses have their JSON error body parsed with a ResponseData type token,
 * and the code, message, data and raw text are carried in the thrown error.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Callback that parses the error body into a FlashErrorResponseX
internal class ErrorResponseContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    /**
     * Network or request failures reported by Retrofit reach the suspended caller as the same
     * exception.
     */
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                ErrorResponseDataTypeToken().type
            } catch (_: Throwable) {
                try {
                    ErrorResponseDataFallbackTypeToken().type
                } catch (t: Throwable) {
                    continuation.resumeWith(Result.failure(t)); return
                }
            }
            try {
                val body = response.errorBody()
                val raw = body?.string()
                val parsed: ResponseData<*> = Gson().fromJson(raw, type)
                val x = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
                // Keeping the raw text lets callers read the full error body, not just its code,
                // message and data.
                x.oriString = raw
                continuation.resumeWith(Result.failure(x))
            } catch (t: Throwable) {
                continuation.resumeWith(Result.failure(t))
            }
        }
    }
}
