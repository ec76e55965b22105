/*
 * Completes a suspended coroutine from a Retrofit call's outcome, resuming the continuation once
 * on each path. A successful status yields the body and a transport error yields its throwable. A
 * non-successful status reads the error body into a ResponseData envelope, using the
 * SaveInstalmentType1 token or the SaveInstalmentType2 token if the first fails, and resumes with
 * a FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveInstalmentCallback(
    private val cont: kotlinx.coroutines.CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // Wrapping the call in runCatching makes a null body a failed Result, so no exception
            // is thrown from the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Server-defined error envelope -> convert to FlashErrorResponseX
            val type = try {
                SaveInstalmentType1().type
            } catch (e1: Throwable) {
                try {
                    SaveInstalmentType2().type
                } catch (e2: Throwable) {
                    // If both token types fail, the coroutine fails with the second error, and the
                    // return prevents a second resume.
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
                // Keeps the unparsed error text on the exception for callers that need more than
                // the code, message and data.
                errorX.oriString = errorBodyString
                cont.resumeWith(Result.failure(errorX))
            } catch (e: Throwable) {
                // Any read or parse failure resumes as that failure, so the waiting coroutine
                // still ends.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
