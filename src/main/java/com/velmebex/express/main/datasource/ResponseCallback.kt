/*
 * Turns Retrofit's callback into a coroutine resumption. Success resumes the coroutine with the
 * body, and a transport failure resumes it with the thrown error. An error status is parsed from
 * the error body into a FlashErrorResponseX, which keeps the raw text in oriString before it is
 * thrown into the coroutine.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResponseCallback(private val continuation: CancellableContinuation<Any>): Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful){
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // The first token's type is used. The fallback is tried only if building the first one
            // throws. If both throw, the coroutine resumes with that error and no parsing happens.
            val primaryType = try {
                ResponseDataTokenPrimaryA().type
            } catch (t: Throwable) {
                try {
                    ResponseDataTokenFallbackA().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)  // 如果都失败，传递异常
                    return  // 提前返回，避免继续执行
                }
            }

            // 根据选择的类型进行处理
            try {
                // A missing error body gives null. Gson then returns null and bean.code throws,
                // and the catch forwards that exception.
                val dataString = response.errorBody()?.string()
                val bean = Gson().fromJson<ResponseData<*>>(dataString, primaryType)
                val e = FlashErrorResponseX(bean.code,bean.message, bean.data)
                e.oriString = dataString
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }
        }
    }
}
