/*
 * Adapts a Retrofit callback to a waiting coroutine, resuming it exactly once per call. A
 * successful body is handed back as is. An error response has its body parsed with Gson as
 * ResponseData, typed by ResponseDataTypeToken2A or else 2B, and is thrown as FlashErrorResponseX.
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

class ErrorResponseCallback2(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // Because of !!, a success with no body resumes the caller with a
            // NullPointerException, not null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken2A().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTypeToken2B().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // Without this return, execution would reach the block below and resume the
                    // continuation twice.
                    return
                }
            }
            try {
                // string() consumes the body, so the text is kept once for both parsing and
                // oriString.
                val errorBodyText = response.errorBody()?.string()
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
