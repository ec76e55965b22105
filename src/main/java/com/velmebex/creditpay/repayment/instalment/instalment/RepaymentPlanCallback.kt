/*
 * Turns a Retrofit callback into the result of a suspended coroutine by resuming the continuation
 * it is given once on each path. A successful status resumes with the body and a transport failure
 * resumes with its throwable. Any other status parses the error body as a ResponseData envelope
 * and resumes with a FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RepaymentPlanCallback(
    private val cont: kotlinx.coroutines.CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed result instead of letting the exception
            // escape the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Server-defined error envelope -> convert to FlashErrorResponseX
            val type = try {
                // The anonymous TypeToken subclass keeps the ResponseData generic type at runtime
                // for Gson. If building it throws, a second token is tried.
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (e1: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (e2: Throwable) {
                    // If both token builds throw, the continuation fails with the second error,
                    // and the return stops it from being resumed again below.
                    cont.resumeWith(Result.failure(e2))
                    return
                }
            }

            try {
                val errorBodyString = response.errorBody()?.string()
                val payload: ResponseData<*> =
                    Gson().fromJson<ResponseData<*>>(errorBodyString, type)
                val errorX = FlashErrorResponseX(
                    payload.code,
                    payload.message,
                    payload.data
                )
                // The raw error text travels on the exception next to the parsed code, message and
                // data.
                errorX.oriString = errorBodyString
                cont.resumeWith(Result.failure(errorX))
            } catch (e: Throwable) {
                // A failure to read or parse the error body resumes with that exception, so the
                // coroutine still finishes.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
