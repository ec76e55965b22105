/*
 * Wraps a Retrofit Callback around a suspended coroutine and resumes the held continuation once
 * for each call outcome. Failures pass through, success bodies become the result, and HTTP error
 * bodies are decoded with Gson into a FlashErrorResponseX holding the code, message, data and raw
 * text.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SuggestTagCallback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes the !! throw inside runCatching, so the caller gets a
            // NullPointerException.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Parse the error body into a FlashErrorResponseX; any failure on the way is reported as is
            cont.resumeWithException(try {
                val type = try {
                    SuggestTagCallback1Type1().type
                } catch (e: Throwable) {
                    SuggestTagCallback1Type2().type
                }

                val text = response.errorBody()?.string()
                // If there is no error body, text is null, fromJson yields null, and result.code
                // throws; that exception is what the continuation receives.
                val result = Gson().fromJson<ResponseData<*>>(text, type)
                FlashErrorResponseX(result.code, result.message, result.data).apply { oriString = text }
            } catch (e: Throwable) {
                e
            })
        }
    }
}
