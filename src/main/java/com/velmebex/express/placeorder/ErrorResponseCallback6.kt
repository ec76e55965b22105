/*
 * Connects a Retrofit callback to a suspended coroutine so that each call resumes it once. Success
 * bodies and failures are forwarded directly. Error bodies are decoded by Gson as ResponseData
 * using ResponseDataTypeToken6A with 6B as fallback, then thrown as FlashErrorResponseX with the
 * raw text.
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

class ErrorResponseCallback6(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null body fails the !! check, so runCatching resumes the caller with the thrown
            // exception.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken6A().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTypeToken6B().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // Return here so the parsing block cannot resume the continuation a second
                    // time.
                    return
                }
            }
            try {
                val errorBodyText = response.errorBody()?.string()
                // If the body is empty or absent, Gson returns null and the next line throws into
                // the catch.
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
