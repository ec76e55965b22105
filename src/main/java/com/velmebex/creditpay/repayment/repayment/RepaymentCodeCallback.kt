/*
 * Delivers the outcome of a Retrofit call to the coroutine waiting on cont. Success resumes with
 * the body, which may be null. A failed request resumes with its throwable. A non-2xx status has
 * its error body read as text, parsed by Gson into ResponseData, and thrown as a
 * FlashErrorResponseX, with the raw text kept in oriString. At most one resume happens on any
 * path.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RepaymentCodeCallback(private val cont: CancellableContinuation<Any?>)
    : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful()) {
            cont.resume(response.body())
        } else {
            // 将错误响应体解析为 ResponseData，再以 FlashErrorResponseX 结束协程
            val responseType = try {
                // The RepaymentCodeObjectType token is used only if creating this one throws.
                RepaymentCodeResponseType().type
            } catch (t: Throwable) {
                try {
                    RepaymentCodeObjectType().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    // Returning prevents the parse below from resuming cont again.
                    return
                }
            }
            try {
                // The error body is consumed by this read. If it is absent, Gson returns null, and
                // the errBody access throws into the catch.
                val rawBody = response.errorBody()?.string()
                val errBody = Gson().fromJson<ResponseData<*>>(rawBody, responseType)
                val exception = FlashErrorResponseX(errBody.code, errBody.message, errBody.data).also {
                    it.oriString = rawBody
                }
                cont.resumeWithException(exception)
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }
}
