/*
 * Turns a Retrofit callback into a coroutine result for a CancellableContinuation. onResponse
 * splits on HTTP success: 2xx bodies resume the coroutine directly. Error responses go through a
 * chain of runCatching steps that first obtains a Gson Type for ResponseData<*>, then parses the
 * error body and builds a FlashErrorResponseX. A step that fails resumes with its own exception,
 * so every path ends in a resume.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResultCallback(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with it
            runCatching { ResponseDataType().type }
                .getOrElse { runCatching { ResponseDataTypeFallback().type }.getOrElse {
                    // Reached only if both nested tokens throw on construction, so parsing is
                    // skipped.
                    continuation.resumeWithException(it)
                    return
                } }
                .runCatching {
                    val body = response.errorBody()
                    // errorBody() may be null, giving a null string that fromJson turns into null,
                    // which the code access then rejects.
                    val bodyString = body?.string()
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

    class ResponseDataType : TypeToken<ResponseData<*>>()
    class ResponseDataTypeFallback : TypeToken<ResponseData<*>>()
}
