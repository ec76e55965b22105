/*
 * Hands a Retrofit outcome to a suspended coroutine through its continuation, resuming it once.
 * Network failures and success bodies are passed on directly. Error responses are decoded by Gson
 * into ResponseData using ResponseDataTypeToken3A, falling back to 3B, and then delivered as a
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

class ErrorResponseCallback3(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns the NullPointerException from a missing body into a failed
            // resumption.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken3A().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTypeToken3B().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // The early return stops the error-body parsing from resuming an already
                    // resumed continuation.
                    return
                }
            }
            try {
                val errorBodyText = response.errorBody()?.string()
                // Null or empty text yields a null rsp from Gson, and the field access below
                // throws into the catch.
                val rsp = Gson().fromJson<ResponseData<*>>(errorBodyText, type)
                val e = FlashErrorResponseX(rsp.code, rsp.message, rsp.data)
                e.oriString = errorBodyText
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
