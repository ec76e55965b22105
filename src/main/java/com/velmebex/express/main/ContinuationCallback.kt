/*
 * Bridges a Retrofit callback to a suspended coroutine. A successful response resumes it with the
 * body, and a transport failure resumes it with that throwable. An HTTP error body is parsed by
 * Gson into ResponseData and resumed as a FlashErrorResponseX.
 */
package com.velmebex.express.main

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

class ContinuationCallback(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null body makes !! throw, and runCatching turns that into a failed resume.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // If building the first type token throws, the second one is tried. If both throw, the
            // coroutine gets that exception and no parsing is done.
            val responseType: Type = runCatching { ResponseDataTokenA().type }
                .recoverCatching { ResponseDataTokenB().type }
                .getOrElse {
                    continuation.resumeWithException(it)
                    return
                }
            
            runCatching {
                val json = response.errorBody()?.string()
                val parsed = Gson().fromJson<ResponseData<*>>(json, responseType)
                val ex = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
                ex.oriString = json
                continuation.resumeWithException(ex)
            }.onFailure {
                continuation.resumeWithException(it)
            }
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}
