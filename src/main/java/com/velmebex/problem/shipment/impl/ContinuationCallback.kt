/*
 * Completes a suspended coroutine from a Retrofit call, and every path through the callback ends
 * by resuming the held CancellableContinuation. A successful response resumes with its body. An
 * HTTP error response is parsed by Gson as ResponseData and resumed as a FlashErrorResponseX
 * exception. A transport failure is passed through unchanged. The Gson type comes from
 * ErrorBodyCallback's nested tokens, and the second token is tried only if the first cannot be
 * built.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with it
            runCatching { ErrorBodyCallback.ResponseDataType().type }
                .getOrElse { runCatching { ErrorBodyCallback.ResponseDataTypeFallback().type }.getOrElse {
                    // If neither token can be built, that error resumes the coroutine and the
                    // error body is never read.
                    continuation.resumeWithException(it)
                    return
                } }
                .runCatching {
                    val body = response.errorBody()
                    val bodyString = body?.string()
                    // A missing or empty error body makes fromJson return null, so reading code
                    // throws and the getOrElse below resumes with that error.
                    Gson().fromJson<ResponseData<*>>(bodyString, this)
                        .let { FlashErrorResponseX(it.code, it.message, it.data) }
                        .apply { oriString = bodyString }
                        .apply {
                            continuation.resumeWithException(this)
                            return
                        }
                }
                .getOrElse {
                    continuation.resumeWithException(it)
                    return
                }
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}
