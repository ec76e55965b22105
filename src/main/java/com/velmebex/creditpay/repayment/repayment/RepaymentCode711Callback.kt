/*
 * Lets a coroutine suspended on cont receive the result of a Retrofit call. A successful (2xx)
 * response resumes it with the body, which may be null. A transport failure resumes it with that
 * throwable. A non-2xx response has its error body parsed by Gson into ResponseData and is thrown
 * into the coroutine as a FlashErrorResponseX. Each branch resumes cont at most once, because a
 * second resume of a CancellableContinuation throws.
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

class RepaymentCode711Callback(private val cont: CancellableContinuation<Any?>)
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
                // Both token classes capture ResponseData<*>. The second is built only if creating
                // the first throws.
                RepaymentCode711CallbackType1().type
            } catch (t: Throwable) {
                try {
                    RepaymentCode711CallbackType2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    // Return here so the parsing below cannot resume cont a second time.
                    return
                }
            }
            try {
                // string() reads the whole error body, and a body can be read only once. If the
                // body is missing, rawBody is null, Gson returns null, and the errBody access
                // throws into the catch below.
                val rawBody = response.errorBody()?.string()
                val errBody = Gson().fromJson<ResponseData<*>>(rawBody, responseType)
                val exception = FlashErrorResponseX(errBody.code, errBody.message, errBody.data).also {
                    // Keep the unparsed text so handlers can still inspect it.
                    it.oriString = rawBody
                }
                cont.resumeWithException(exception)
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }
}
