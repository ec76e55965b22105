/*
 * Connects a Retrofit Callback to a coroutine by resuming the held continuation once a callback
 * runs. It resumes with the body on success and with the throwable on transport failure. For other
 * statuses it resumes with a FlashErrorResponseX decoded from the error body, using
 * ResponseDataTokenPrimaryL for the type or ResponseDataTokenFallbackL if that throws.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumingCallbackL(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // runCatching captures the !! failure when the body is null, so the continuation,
            // typed Any, never receives null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // The fallback is built only after the primary throws. If it throws as well, the
            // caller gets that error and return ends here.
            val type = try {
                ResponseDataTokenPrimaryL().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallbackL().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                val errorResponse = response.errorBody()?.string()
                // A null or empty body yields null from Gson, so the property read throws and is
                // caught below.
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                // JSON syntax errors and the null case resume the caller with the underlying
                // exception.
                continuation.resumeWithException(errorException)
            }

        }

    }

}
