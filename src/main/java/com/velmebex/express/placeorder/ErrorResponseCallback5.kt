/*
 * Feeds a Retrofit call's result into a suspended coroutine, resuming it once. Failures and
 * success bodies go through as they are. Error bodies are read as text and parsed by Gson into
 * ResponseData with ResponseDataTypeToken5A, or 5B if that fails, then raised as
 * FlashErrorResponseX.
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

class ErrorResponseCallback5(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // With no body, !! throws inside runCatching and the caller is resumed with that
            // exception.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken5A().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTypeToken5B().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // The return prevents the block below from resuming the continuation again.
                    return
                }
            }
            try {
                val errorBodyText = response.errorBody()?.string()
                val rsp = Gson().fromJson<ResponseData<*>>(errorBodyText, type)
                val e = FlashErrorResponseX(rsp.code, rsp.message, rsp.data)
                e.oriString = errorBodyText
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                // Any read, parse or null-field error from the block above reaches the caller in
                // place of FlashErrorResponseX.
                continuation.resumeWithException(t)
            }
        }
    }
}
