/*
 * Resumes a waiting coroutine from a Retrofit callback, so an HTTP exchange ends either as a value
 * or as an exception. A successful reply yields its body. An error reply is read as text, parsed
 * through Gson with the type from ResponseDataTypeTokenSeven or from its fallback token, and
 * raised as a FlashErrorResponseX holding the parsed fields and the raw string. Network and
 * parsing problems propagate as the thrown error itself.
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

class ContinuationCallbackSix(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching captures the NullPointerException from !! when the reply carries no
            // body.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to a second token if the first fails
            val type = try {
                ResponseDataTypeTokenSeven().type
            } catch (throwable: Throwable) {
                try {
                    ResponseDataFallbackTypeTokenSeven().type
                } catch (fallbackThrowable: Throwable) {
                    continuation.resumeWithException(fallbackThrowable)
                    // Stops here so the continuation, already resumed with an error, is not
                    // resumed a second time.
                    return
                }
            }
            try {
                val errorBodyString = response.errorBody()?.string()
                // A null or empty errorBodyString makes Gson return null, so !! throws into the
                // catch below.
                val responseData = Gson().fromJson<ResponseData<*>>(errorBodyString, type)!!
                val cause = FlashErrorResponseX(responseData.code, responseData.message, responseData.data)
                cause.oriString = errorBodyString
                continuation.resumeWithException(cause)
            } catch (parseThrowable: Throwable) {
                continuation.resumeWithException(parseThrowable)
            }
        }
    }
}
