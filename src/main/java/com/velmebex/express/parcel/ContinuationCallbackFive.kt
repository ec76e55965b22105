/*
 * Adapts a Retrofit Callback so a suspended coroutine resumes with either the response body or an
 * exception. On a non-successful reply, the error body is read as text and parsed with Gson using
 * the type from ResponseDataTypeTokenSix, or from its fallback token. The result is then wrapped
 * in FlashErrorResponseX, which keeps the raw text in oriString. Transport failures, type lookup
 * failures and parse failures all reach the caller as exceptions.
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

class ContinuationCallbackFive(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // If body() is null, !! throws inside runCatching and the coroutine resumes with that
            // NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to a second token if the first fails
            val type = try {
                ResponseDataTypeTokenSix().type
            } catch (throwable: Throwable) {
                try {
                    ResponseDataFallbackTypeTokenSix().type
                } catch (fallbackThrowable: Throwable) {
                    continuation.resumeWithException(fallbackThrowable)
                    // Leaves onResponse at once so the continuation is never resumed twice.
                    return
                }
            }
            try {
                val errorBodyString = response.errorBody()?.string()
                // For a null or empty body string Gson yields null, and !! turns that into an
                // exception caught below.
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
