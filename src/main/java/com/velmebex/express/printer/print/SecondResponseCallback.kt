/*
 * Bridges a Retrofit callback to a suspended coroutine by resuming the given continuation once per
 * call. A successful response resumes it with the body. An error status has its error body parsed
 * by Gson into ResponseData, and the continuation resumes with a FlashErrorResponseX that carries
 * the code, message, data and raw text.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SecondResponseCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body throws at !!, and runCatching turns that into a failed resume.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                SecondPrimaryErrorType().type
            } catch (t: Throwable) {
                try {
                    SecondFallbackErrorType().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    // Returning here keeps the continuation from being resumed a second time
                    // below.
                    return
                }
            }

            try {
                val errorBody = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<Any>>(errorBody, type)
                val exception = FlashErrorResponseX(data.code, data.message, data.data)
                exception.oriString = errorBody
                continuation.resumeWithException(exception)
            } catch (e: Throwable) {
                // Read or parse failures, including a null parse result, resume with their own
                // exception.
                continuation.resumeWithException(e)
            }
        }
    }
}
