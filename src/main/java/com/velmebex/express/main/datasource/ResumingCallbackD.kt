/*
 * Bridges a Retrofit Callback to a CancellableContinuation. The continuation is resumed with the
 * body on success and with the raw error on transport failure. On any other HTTP status it is
 * resumed with a FlashErrorResponseX built from the error body, which Gson decodes using
 * ResponseDataTokenPrimaryD or, failing that, ResponseDataTokenFallbackD.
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

class ResumingCallbackD(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so the caller receives that
            // NullPointerException as a failure.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // If both token constructors throw, the second error is delivered and return prevents
            // any parse attempt.
            val type = try {
                ResponseDataTokenPrimaryD().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallbackD().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                val errorResponse = response.errorBody()?.string()
                // A missing or empty error body makes fromJson return null, so accessing code
                // throws into the catch below.
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                // Malformed JSON also ends here, reaching the caller as the raw exception, not a
                // FlashErrorResponseX.
                continuation.resumeWithException(errorException)
            }

        }

    }

}
