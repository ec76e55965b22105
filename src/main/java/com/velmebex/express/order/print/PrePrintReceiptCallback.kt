/*
 * Bridges a Retrofit call into a suspended coroutine by resuming the given continuation from its
 * callbacks. A transport failure resumes with the thrown error and a successful response resumes
 * with its body. An error response has its error body parsed by Gson into a ResponseData, whose
 * code, message and data become a FlashErrorResponseX that also keeps the raw text in oriString.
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

class PrePrintReceiptCallback(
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
            // The parse type comes from PrePrintReceiptResponseTypeA, with TypeB used only if
            // constructing A throws; if both throw, that error resumes the coroutine and parsing
            // is skipped.
            val type: Type = try {
                PrePrintReceiptResponseTypeA().type
            } catch (ignored: Throwable) {
                try {
                    PrePrintReceiptResponseTypeB().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }
            try {
                // A missing error body gives null here; a Gson failure, or a null parse result
                // reaching the non-null variable below, throws and is caught, and the coroutine
                // resumes with that exception.
                val stringBody = response.errorBody()?.string()
                val responseDataObject: ResponseData<*> = Gson().fromJson(stringBody, type)
                val errorResponse = FlashErrorResponseX(responseDataObject.code, responseDataObject.message, responseDataObject.data)
                errorResponse.oriString = stringBody
                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
