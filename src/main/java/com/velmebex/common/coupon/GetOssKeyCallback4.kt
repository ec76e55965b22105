/*
 * Bridges a Retrofit callback to a suspended coroutine. Retrofit calls exactly one of onFailure or
 * onResponse, and that call resumes the given CancellableContinuation. A 2xx response resumes it
 * with the body. Any other status has its JSON error body parsed into a ResponseData and resumes
 * it with a FlashErrorResponseX holding the code, the message, the data and the raw text. The type
 * tokens are anonymous subclasses built inline.
 */
package com.velmebex.common.coupon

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

class GetOssKeyCallback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a NullPointerException failure, so the caller
            // gets a failed result instead of an exception thrown out of the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                object : TypeToken<ResponseData<out Any>>() {}.type
            } catch (e: Throwable) {
                try {
                    object :
                        TypeToken<ResponseData<out Any>>() {}.type
                } catch (e: Throwable) {
                    // Both token builds threw, so return stops here and the continuation is
                    // resumed only once.
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                response.errorBody()?.string().let {
                    val data = Gson().fromJson<ResponseData<out Any?>>(it, type)
                    cont.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply {
                        oriString = it
                    })
                }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
