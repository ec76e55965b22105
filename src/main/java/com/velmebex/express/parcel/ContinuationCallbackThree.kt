/*
 * Feeds the outcome of a Retrofit call back into a suspended coroutine through the stored
 * continuation. Success resumes with the non-null body. Failure at the HTTP level decodes the
 * error body with Gson, using the type from ResponseDataTypeTokenThree or from its fallback token,
 * and resumes with a FlashErrorResponseX whose oriString is the raw body. Exceptions from the
 * network layer, the type lookup or decoding are resumed directly instead.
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

class ContinuationCallbackThree(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body throws through !! within runCatching, and that failure becomes the
            // resumed result.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to a second token if the first fails
            val type = try {
                ResponseDataTypeTokenThree().type
            } catch (throwable: Throwable) {
                try {
                    ResponseDataFallbackTypeTokenThree().type
                } catch (fallbackThrowable: Throwable) {
                    continuation.resumeWithException(fallbackThrowable)
                    // The early return prevents a second resume once this error has already been
                    // delivered.
                    return
                }
            }
            try {
                val errorBodyString = response.errorBody()?.string()
                // Gson gives null when the string is null or empty, so !! throws and the catch
                // passes that exception on.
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
