/*
 * Completes a suspended coroutine from a Retrofit callback. Transport failures resume with their
 * exception, and a 2xx response resumes with its non-null body. Any other status becomes a
 * FlashErrorResponseX built from the error body's code, message and data, with the raw body text
 * kept in oriString. Error parsing here relies on the PrePrintReceiptRetryType tokens.
 */
package com.velmebex.express.order.print

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrePrintReceiptRetryCallback(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // RetryTypeA is tried first and RetryTypeB only if A's constructor throws; a second
            // throw ends the callback with that error.
            val type: Type = try {
                PrePrintReceiptRetryTypeA().type
            } catch (ignored: Throwable) {
                try {
                    PrePrintReceiptRetryTypeB().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }
            try {
                // string() consumes the error body, so it is read once and the same text feeds
                // both Gson and oriString.
                val stringBody = response.errorBody()?.string()
                val responseDataObject: ResponseData<*> = Gson().fromJson(stringBody, type)
                val errorResponse = FlashErrorResponseX(responseDataObject.code, responseDataObject.message, responseDataObject.data)
                errorResponse.oriString = stringBody
                // Even a well-formed server error ends the coroutine exceptionally, so the
                // suspended caller receives it as a thrown FlashErrorResponseX.
                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
