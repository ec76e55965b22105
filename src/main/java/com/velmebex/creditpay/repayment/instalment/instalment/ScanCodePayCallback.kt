/*
 * Bridges a Retrofit callback to a coroutine continuation, which is resumed once on each path. A
 * success resumes with the body and a network failure with its throwable. An error status has its
 * body parsed as a ResponseData envelope, using the ScanCodePayType1 token or ScanCodePayType2 as
 * a fallback, and surfaces as a FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScanCodePayCallback(
    private val cont: kotlinx.coroutines.CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result rather than an exception raised
            // in the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Server-defined error envelope -> convert to FlashErrorResponseX
            val type = try {
                ScanCodePayType1().type
            } catch (e1: Throwable) {
                try {
                    ScanCodePayType2().type
                } catch (e2: Throwable) {
                    // When neither token can be built, the coroutine fails with the second error,
                    // and the return prevents a second resume.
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
                // Keeps the original error body string on the exception beside the parsed code,
                // message and data.
                errorX.oriString = errorBodyString
                cont.resumeWith(Result.failure(errorX))
            } catch (e: Throwable) {
                // Any exception from reading or parsing the error body is passed on as the
                // failure.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
