/*
 * Adapts a Retrofit callback to a suspended coroutine by resuming the continuation it was built
 * with. A transport failure resumes with its throwable unchanged, and a successful response
 * resumes with its body. An HTTP error response has its error text parsed by Gson into
 * ResponseData. The code, message and data from that result become a FlashErrorResponseX that also
 * carries the raw text. If parsing fails, that failure is thrown into the coroutine instead.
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

class GetAddressGpsCallback(private val cont: CancellableContinuation<Any>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result, so the coroutine receives the
            // NullPointerException rather than the callback throwing it.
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
                val oriString = response.errorBody()?.string()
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
