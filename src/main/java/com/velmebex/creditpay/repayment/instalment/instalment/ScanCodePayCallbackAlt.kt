/*
 * Resumes a waiting coroutine from a Retrofit call's outcome, once on each path. A successful
 * status gives the body and a transport error gives its throwable. Other statuses read the error
 * body as a ResponseData envelope via ScanCodePayAltType1, falling back to ScanCodePayAltType2 if
 * that throws, and fail with a FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ScanCodePayCallbackAlt(
    private val cont: kotlinx.coroutines.CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result instead of an exception leaving
            // the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Server-defined error envelope -> convert to FlashErrorResponseX
            val type = try {
                ScanCodePayAltType1().type
            } catch (e1: Throwable) {
                try {
                    ScanCodePayAltType2().type
                } catch (e2: Throwable) {
                    // If both token types throw, the continuation fails with the second error, and
                    // the return skips the parse so it is not resumed twice.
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
                // The raw error body text is kept on the exception together with the parsed
                // envelope fields.
                errorX.oriString = errorBodyString
                cont.resumeWith(Result.failure(errorX))
            } catch (e: Throwable) {
                // Failures while reading or parsing the error body become the coroutine's failure
                // instead.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
