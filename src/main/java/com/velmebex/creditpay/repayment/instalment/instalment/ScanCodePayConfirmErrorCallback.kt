/*
 * Turns a Retrofit callback into a coroutine result: a transport failure resumes the continuation
 * with the thrown error, and a success resumes with the body. An error response is parsed from its
 * raw text into ResponseData and raised as FlashErrorResponseX. If any parsing step fails, the
 * continuation resumes with that exception instead.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ScanCodePayConfirmErrorCallback(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body throws inside runCatching, so the caller gets a NullPointerException
            // rather than a null value.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error payload type, falling back to a second token if the first fails
            val rt = runCatching { ScanCodePayConfirmErrorType1().type }
                .getOrElse { runCatching { ScanCodePayConfirmErrorType2().type }.getOrElse { cont.resumeWithException(it); return } }
            runCatching {
                val errorBodyStr = response.errorBody()?.string()
                // A missing error body makes fromJson return null, so reading res.code throws and
                // onFailure resumes with that exception.
                val res = Gson().fromJson<ResponseData<*>>(errorBodyStr, rt)
                cont.resumeWithException(FlashErrorResponseX(res.code, res.message, res.data).apply { oriString = errorBodyStr })
                return
            }.onFailure { cont.resumeWithException(it) }
        }
    }
}
