/*
 * Bridges a Retrofit callback into a suspended coroutine, so each outcome resumes the
 * continuation. A transport failure resumes it with the thrown exception, and a successful
 * response resumes it with the body. An HTTP error has its error body parsed by Gson into
 * ResponseData and is delivered as a FlashErrorResponseX failure.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BizRulesCallback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed result carrying the
            // NullPointerException, instead of throwing out of the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // Falls back to a second token when the first cannot resolve its type
                val type = try {
                    BizRulesType4Primary().type
                } catch (t: Throwable) {
                    BizRulesType4Fallback().type
                }
                val errorString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<Any?>>(errorString, type)
                cont.resumeWith(Result.failure(FlashErrorResponseX(data.code, data.message, data.data).also {
                    // The raw error text is kept beside the parsed code, message and data, so
                    // callers can still read fields the wrapper does not model.
                    it.oriString = errorString
                }))
            } catch (t: Throwable) {
                // A missing or unparsable error body or a failing type token ends up here, and
                // reaches the caller as the failure instead of escaping the callback.
                cont.resumeWith(Result.failure(t))
            }
        }
    }
}
