/*
 * Resumes a suspended coroutine from a Retrofit callback. A successful response yields its body,
 * while an HTTP error body is parsed by Gson into ResponseData and thrown as a FlashErrorResponseX
 * that keeps the raw text.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ParseResponseCallback(private val coroutine: CancellableContinuation<Any>) :
    Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes the !! throw inside runCatching, so the coroutine resumes with
            // that exception.
            coroutine.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // If building the first token throws, the second supplies the type.
                val type = try {
                    ParseErrorTypeToken().type
                } catch (e: Throwable) {
                    ParseErrorFallbackTypeToken().type
                }
                val errorString = response.errorBody()?.string()
                val obj = Gson().fromJson<ResponseData<*>>(errorString, type)
                val exception = FlashErrorResponseX(obj.code, obj.message, obj.data)
                exception.oriString = errorString
                coroutine.resumeWithException(exception)
            } catch (e: Throwable) {
                coroutine.resumeWithException(e)
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        coroutine.resumeWithException(throwable)
    }
}
