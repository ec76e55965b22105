/*
 * Turns a Retrofit callback into a coroutine result, resuming the caller's continuation once per
 * outcome. Transport failures resume with the thrown error, and a successful response resumes with
 * its body. For an HTTP error, the error body is parsed by Gson into ResponseData and delivered as
 * a FlashErrorResponseX carrying code, message, data and the raw text.
 */
package com.velmebex.common.location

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

class DetailAddressCallback(private val cont: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if(response.isSuccessful) {
            // If a successful reply has no body, !! throws, and runCatching turns that into an
            // exceptional resume instead of a crash.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            runCatching {
                // Falls back to a second type token if resolving the first one fails
                val type = runCatching { object : TypeToken<ResponseData<*>>() {}.type }
                    .getOrElse {
                        runCatching{ object : TypeToken<ResponseData<*>>() {}.type }
                            .getOrElse {
                                cont.resumeWithException(it)
                                // This non-local return leaves onResponse, so the outer onFailure
                                // cannot resume a second time.
                                return
                            }
                    }
                // string() consumes the body. A missing body gives null, fromJson then yields
                // null, and reading result.code throws; the onFailure below delivers that error.
                val str = response.errorBody()?.string()
                val result = Gson().fromJson<ResponseData<*>>(str, type)
                val responseX =
                    FlashErrorResponseX(result.code, result.message, result.data)
                responseX.oriString = str
                cont.resumeWithException(responseX)
            }.onFailure {
                cont.resumeWithException(it)
            }
        }
    }
}
