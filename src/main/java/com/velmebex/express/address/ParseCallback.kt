/*
 * Bridges a Retrofit callback to a suspended coroutine. Transport failures resume it with the
 * thrown error, and successful responses resume it with their body. An HTTP error resumes it with
 * a FlashErrorResponseX built from the error body, which carries the code, message, data and the
 * raw error text.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ParseCallback(
    private val continuation: CancellableContinuation<*>,
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>,
    ) {
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            (continuation as CancellableContinuation<Any>).resumeWith(runCatching { response.body()!! })
        } else {
            // If the primary token cannot be built, the fallback token is tried. If that also
            // throws, the coroutine fails and the error body is never read.
            val type =
                try {
                    SecondParseErrorTypeToken().type
                } catch (_: Throwable) {
                    try {
                        SecondParseErrorFallbackTypeToken().type
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                        return
                    }
                }
            try {
                // Turn the error body into the API's error wrapper and fail with it
                val errorString = response.errorBody()?.string()
                val errorBean = Gson().fromJson<ResponseData<*>>(errorString, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(errorBean.code, errorBean.message, errorBean.data).also { errorX ->
                        errorX.oriString = errorString
                    },
                )
            } catch (t: Throwable) {
                // Any failure while reading or parsing the error body goes to the coroutine. That
                // includes an empty body that Gson turns into null.
                continuation.resumeWithException(t)
            }
        }
    }
}
