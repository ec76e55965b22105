/*
 * Bridges a Retrofit Callback to the coroutine suspended on cont. On a 2xx response it resumes
 * with the possibly null body. On a transport failure it resumes with the throwable. On any other
 * status it parses the error body through Gson into ResponseData and resumes with a
 * FlashErrorResponseX holding the code, message, data and the raw text. No path resumes cont more
 * than once.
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

class RepaymentCodeOverdueNestedCallback(private val cont: CancellableContinuation<Any?>)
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
                // Falls back to RepaymentCodeOverdueNestedType2 only if constructing this token
                // throws. Both capture ResponseData<*>.
                RepaymentCodeOverdueNestedType1().type
            } catch (t: Throwable) {
                try {
                    RepaymentCodeOverdueNestedType2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    // Return so the code below does not resume cont twice.
                    return
                }
            }
            try {
                // If there is no error body, Gson gets null and returns null. The errBody access
                // then throws, and the catch resumes cont with that error.
                val rawBody = response.errorBody()?.string()
                val errBody = Gson().fromJson<ResponseData<*>>(rawBody, responseType)
                val exception = FlashErrorResponseX(errBody.code, errBody.message, errBody.data).also {
                    // Keep the original text so it is not lost once the body has been consumed.
                    it.oriString = rawBody
                }
                cont.resumeWithException(exception)
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }
}
