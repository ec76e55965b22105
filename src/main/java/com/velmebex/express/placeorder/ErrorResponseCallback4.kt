/*
 * Completes a suspended coroutine from a Retrofit callback with one resume per call. Success
 * bodies and transport failures are forwarded unchanged. For HTTP errors, the body text is parsed
 * by Gson into ResponseData, typed by ResponseDataTypeToken4A or else 4B, and wrapped in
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

class ErrorResponseCallback4(
    private val continuation: CancellableContinuation<Any?>,
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A missing body trips !! inside runCatching, so the caller sees an exception rather
            // than null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Try the second type token if the first one can't resolve its type
            val type = try {
                ResponseDataTypeToken4A().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTypeToken4B().type
                } catch (t2: Throwable) {
                    continuation.resumeWithException(t2)
                    // Returning here keeps the parsing step from resuming this continuation a
                    // second time.
                    return
                }
            }
            try {
                val errorBodyText = response.errorBody()?.string()
                val rsp = Gson().fromJson<ResponseData<*>>(errorBodyText, type)
                val e = FlashErrorResponseX(rsp.code, rsp.message, rsp.data)
                // The unparsed error text is kept on the exception alongside the decoded code,
                // message and data.
                e.oriString = errorBodyText
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
