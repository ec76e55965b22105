/*
 * Completes a coroutine from a Retrofit call, with the body on a 2xx status and with an exception
 * otherwise. Error bodies are decoded through a named ResponseData type token, with a second token
 * tried if the first fails, and are then wrapped in a FlashErrorResponseX.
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

// Callback that resumes the continuation with the response body or with the parsed error.
internal class ErrorParsingContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            continuation.resumeWith(runCatching { response.body()!! })
            // The early return skips the error path, so the continuation is resumed only once.
            return
        }
        val type = try {
            ResponseDataTypeToken().type
        } catch (_: Throwable) {
            try {
                ResponseDataFallbackTypeToken().type
            } catch (t: Throwable) {
                continuation.resumeWith(Result.failure(t))
                return
            }
        }
        try {
            // string() reads the whole body. A missing body gives null, fromJson then returns
            // null, and the non-null declaration turns that into an exception caught below.
            val raw = response.errorBody()?.string()
            val parsed: ResponseData<*> = Gson().fromJson(raw, type)
            val x = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
            x.oriString = raw
            continuation.resumeWith(Result.failure(x))
        } catch (t: Throwable) {
            continuation.resumeWith(Result.failure(t))
        }
    }
}
