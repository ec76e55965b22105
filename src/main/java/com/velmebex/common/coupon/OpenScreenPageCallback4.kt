/*
 * Resumes a coroutine waiting on the open-screen-page Call once Retrofit reports back. A body from
 * a successful status becomes the success value, and a transport throwable becomes the failure. A
 * non-success status is decoded from its error body into FlashErrorResponseX, which also stores
 * the raw text.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OpenScreenPageCallback4(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        when {
            response.isSuccessful -> {
                // A successful response must carry a body; a null body resumes with the NullPointerException.
                continuation.resumeWith(runCatching { response.body()!! })
            }
            else -> {
                // The error type is resolved with a two-step fallback between identical tokens.
                // Only if both constructions throw does the callback fail early with the last
                // exception.
                val errorType = try {
                    OpenScreenPageCallback4ErrorTypeA().type
                } catch (throwable: Throwable) {
                    try {
                        OpenScreenPageCallback4ErrorTypeB().type
                    } catch (throwable2: Throwable) {
                        continuation.resumeWith(Result.failure(throwable2))
                        return
                    }
                }
                try {
                    val errorBody = response.errorBody()?.string()
                    val errorData = Gson().fromJson<ResponseData<Any>>(errorBody, errorType)
                    // The code, message and data come from the parsed ResponseData, and any
                    // exception raised here or while reading lands in the catch.
                    continuation.resumeWith(Result.failure(FlashErrorResponseX(errorData.code, errorData.message, errorData.data).also { it.oriString = errorBody }))
                } catch (throwable: Throwable) {
                    continuation.resumeWith(Result.failure(throwable))
                }
            }
        }
    }
}
