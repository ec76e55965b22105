/*
 * Resumes a suspended coroutine from a Retrofit call, once on each path. A successful status
 * resumes with the body and a network failure with its throwable. An HTTP error status parses the
 * error body through the SaveInstalmentAltType1 token, or SaveInstalmentAltType2 if building that
 * throws, and fails with a FlashErrorResponseX carrying the envelope fields.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveInstalmentCallbackAlt(
    private val cont: kotlinx.coroutines.CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null body becomes a failed Result through runCatching instead of throwing inside
            // the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Server-defined error envelope -> convert to FlashErrorResponseX
            val type = try {
                SaveInstalmentAltType1().type
            } catch (e1: Throwable) {
                try {
                    SaveInstalmentAltType2().type
                } catch (e2: Throwable) {
                    // If both type tokens throw, the coroutine fails with the later error, and the
                    // return skips the parsing step so no second resume happens.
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
                // Stores the raw error body text on the exception alongside the parsed envelope
                // fields.
                errorX.oriString = errorBodyString
                cont.resumeWith(Result.failure(errorX))
            } catch (e: Throwable) {
                // Errors from reading or parsing the error body resume the coroutine as failures
                // too.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
