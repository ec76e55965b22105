/*
 * Adapts Retrofit's callback to a suspended coroutine, resuming the continuation on either
 * callback. Success yields the response body and network failure yields the thrown error. A
 * non-2xx status is parsed from its error body into ResponseData and surfaced as a
 * FlashErrorResponseX whose oriString keeps the raw text. The Gson type comes from
 * ResponseDataTokenPrimaryH, else ResponseDataTokenFallbackH.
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

class ResumingCallbackH(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // runCatching converts the !! failure on a null body into a failed Result delivered to
            // the caller.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Two constructors are tried in order. If both throw, the caller gets the second error
            // and parsing is skipped.
            val type = try {
                ResponseDataTokenPrimaryH().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallbackH().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                val errorResponse = response.errorBody()?.string()
                // An absent or empty body gives a null ResponseData from Gson, so reading code
                // throws into the catch.
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                // Invalid JSON resumes the caller with Gson's exception instead of a
                // FlashErrorResponseX.
                continuation.resumeWithException(errorException)
            }

        }

    }

}
