/*
 * Resumes a suspended coroutine once from a Retrofit callback. Failures and successful bodies pass
 * straight through, while HTTP error bodies are parsed by Gson as ResponseData, via a primary then
 * a fallback type token, and raised as FlashErrorResponseX keeping the raw text.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ErrorResponseCallback1(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so the caller resumes with that
            // exception instead.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken().type
            } catch (t: Throwable) {
                try {
                    ResponseDataFallbackTypeToken().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // Return so the parsing block below never resumes the continuation a second
                    // time.
                    return
                }
            }
            try {
                val errorBodyText = response.errorBody()?.string()
                // An empty or absent body makes Gson return null, so rsp.code throws into the
                // catch.
                val rsp = Gson().fromJson<ResponseData<*>>(errorBodyText, type)
                val e = FlashErrorResponseX(rsp.code, rsp.message, rsp.data)
                e.oriString = errorBodyText
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
