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

/**
 * Adapts a Retrofit Callback to a suspended coroutine, so a non-2xx reply reaches the caller as an
 * exception, not a value.
 */
class ScanCodePayConfirmCallback(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error payload type, falling back to a second token if the first fails
            val rt = runCatching { ScanCodePayConfirmErrorType1().type }
                .getOrElse { runCatching { ScanCodePayConfirmErrorType2().type }.getOrElse { cont.resumeWithException(it); return } }
            runCatching {
                // The error body can be read only once, so its raw text is kept in oriString.
                val errorBodyStr = response.errorBody()?.string()
                val res = Gson().fromJson<ResponseData<*>>(errorBodyStr, rt)
                cont.resumeWithException(FlashErrorResponseX(res.code, res.message, res.data).apply { oriString = errorBodyStr })
                return
            }.onFailure { cont.resumeWithException(it) }
        }
    }
}
