/*
 * Bridges a Retrofit callback to a suspended coroutine. A transport failure or a non-2xx response
 * resumes the continuation with an exception, and a 2xx response resumes it with the body. For an
 * error response, the raw error body is parsed with Gson as ResponseData and rethrown as a
 * FlashErrorResponseX that carries its code, message, data and raw text.
 */
package com.velmebex.creditpay.repayment.repayment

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

class RepaymentCodeOverdue711Callback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
        // A 2xx response with a null body makes !! throw, and runCatching turns that into a failed
        // resume instead of an uncaught crash.
        cont.resumeWith(runCatching { response.body()!! })
    } else {
        val type = try {
            object : TypeToken<ResponseData<out Any>>() {}.type
        } catch (throwable: Throwable) {
            try {
                object : TypeToken<ResponseData<out Any>>() {}.type
            } catch (throwable: Throwable) {
                cont.resumeWithException(throwable)
                return
            }
        }
        try {
            var errorResponse: String? = null
            response.errorBody()?.let {
                errorResponse = it.string()
            }
            // With no error body, errorResponse stays null and Gson returns null, so reading
            // data.code throws, and the catch below passes that exception on.
            val data = Gson().fromJson<ResponseData<*>>(errorResponse, type)
            val errorResponseX = FlashErrorResponseX(data.code, data.message, data.data)
            errorResponseX.oriString = errorResponse
            cont.resumeWithException(errorResponseX)
        } catch (throwable: Throwable) {
            cont.resumeWithException(throwable)
        }
    }
    }
}
