/*
 * Suspends a coroutine on a Retrofit call and resumes it once per callback. A transport failure
 * resumes it with the thrown exception, and a successful response resumes it with the body. An
 * HTTP error body is parsed by Gson as ResponseData and resumes it as a FlashErrorResponseX. Any
 * exception raised while parsing is forwarded in place of that error, so the caller sees a failure
 * on every non-success path.
 */
package com.velmebex.express.repository

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A success with a null body, such as an empty 204 reply, makes !! throw, and
            // runCatching turns that into a failed result instead of an uncaught crash.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // A second token is tried when the first one cannot resolve its type
                val type: Type = try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (e: Throwable) {
                    object : TypeToken<ResponseData<*>>() {}.type
                }
                val errBody = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<*>>(errBody, type)
                val error = FlashErrorResponseX(data.code, data.message, data.data)
                error.oriString = errBody
                continuation.resumeWithException(error)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
