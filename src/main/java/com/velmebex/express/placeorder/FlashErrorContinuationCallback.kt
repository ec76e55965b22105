/*
 * Resumes a suspended coroutine from a Retrofit callback, passing the body on success and an
 * exception on failure. For non-2xx replies it reads the error body, parses it into
 * ResponseData<*> via a type token, with a fallback token, and fails with a FlashErrorResponseX
 * holding the parsed fields and the raw text.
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

// Callback that turns unsuccessful responses into FlashErrorResponseX
internal class FlashErrorContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // For example, an HTTP 204 reply has a null body, so !! throws and the coroutine
            // resumes with that NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try to parse errorBody into ResponseData<*> and map to FlashErrorResponseX
            val type = try {
                FlashErrorResponseDataTypeToken().type
            } catch (_: Throwable) {
                try {
                    FlashErrorResponseDataFallbackTypeToken().type
                } catch (t: Throwable) {
                    // If neither token yields a Type, the callback resumes with that error and
                    // stops before parsing.
                    continuation.resumeWith(Result.failure(t)); return
                }
            }
            try {
                val body = response.errorBody()
                val raw = body?.string()
                // Malformed text makes Gson throw JsonSyntaxException, which the catch below
                // passes on as the failure.
                val parsed: ResponseData<*> = Gson().fromJson(raw, type)
                val x = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
                x.oriString = raw
                continuation.resumeWith(Result.failure(x))
            } catch (t: Throwable) {
                continuation.resumeWith(Result.failure(t))
            }
        }
    }
}
