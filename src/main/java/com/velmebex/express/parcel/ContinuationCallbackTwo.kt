/*
 * Lets suspending code await a Retrofit Call: the callback resumes the given continuation with the
 * body on success or with an exception otherwise. For an error status, the error body string is
 * parsed by Gson into ResponseData, using the type from ResponseDataTypeToken or from its fallback
 * token. It is then rethrown to the awaiting code as a FlashErrorResponseX that also keeps the
 * unparsed text.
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

class ContinuationCallbackTwo(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // Should body() be null, !! throws inside runCatching and the coroutine receives that
            // exception.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to a second token if the first fails
            val type = try {
                ResponseDataTypeToken().type
            } catch (throwable: Throwable) {
                try {
                    ResponseDataFallbackTypeToken().type
                } catch (fallbackThrowable: Throwable) {
                    continuation.resumeWithException(fallbackThrowable)
                    // Exiting here keeps the parse block from resuming the continuation a second
                    // time after this failure.
                    return
                }
            }
            try {
                val errorBodyString = response.errorBody()?.string()
                // A null or empty error string makes Gson return null, and !! throws into the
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
