/*
 * Resolves a suspended coroutine from one Retrofit call, typed as non-null Any. A failure reported
 * to onFailure resumes the continuation with that exact throwable. When the status is not 2xx, the
 * error text is read, parsed by Gson into ResponseData and thrown into the coroutine as a
 * FlashErrorResponseX that stores the text in oriString.
 */
package com.velmebex.common.location

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetDetailAddressCallback2(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Decode the error body as ResponseData and fail with a FlashErrorResponseX
            val type = try {
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (e2: Throwable) {
                    cont.resumeWithException(e2)
                    return
                }
            }
            try {
                // string() consumes the error body, so the text is read once and shared between
                // parsing and the exception.
                val oriString = response.errorBody()?.string()
                // A null or empty text makes Gson return null, so result.code throws, and
                // malformed JSON throws here; the catch passes either on.
                val result = Gson().fromJson<ResponseData<*>>(oriString, type)
                val rsp = FlashErrorResponseX(result.code, result.message, result.data)
                rsp.oriString = oriString
                cont.resumeWithException(rsp)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
