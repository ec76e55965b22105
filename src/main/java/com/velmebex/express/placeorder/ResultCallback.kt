/*
 * Bridges a Retrofit callback to a suspended coroutine. A transport failure resumes it with the
 * throwable, and a successful response resumes it with the body. An unsuccessful response resumes
 * it with a FlashErrorResponseX parsed from the error body.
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

@Suppress("UNCHECKED_CAST")
class ResultCallback(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null body makes !! throw, and runCatching turns that into a failed resume instead
            // of an exception escaping the callback.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Turn the error body into a FlashErrorResponseX; any parsing failure is passed on as is
            try {
                // If building the primary type token throws, the fallback token is used instead;
                // both describe ResponseData<*>.
                val type = try {
                    ResultResponseDataType().type
                } catch (e: Throwable) {
                    ResultResponseDataFallbackType().type
                }
                val content = response.errorBody()?.string()
                // For a missing or empty error body, Gson returns null, so reading it.code throws
                // and the outer catch resumes with that exception.
                Gson().fromJson<ResponseData<Any>>(
                    content,
                    type
                ).let {
                    FlashErrorResponseX(it.code, it.message, it.data).apply {
                        oriString = content
                    }.run {
                        continuation.resumeWithException(this)
                    }
                }
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }

    }
}
