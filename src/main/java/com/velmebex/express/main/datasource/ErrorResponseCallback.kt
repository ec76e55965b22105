/*
 * Bridges a Retrofit callback into a suspended coroutine. A successful response resumes it with
 * the body. A failed call, or an error status, resumes it with an exception. For an error status,
 * Gson parses the error body as ResponseData and wraps it in a FlashErrorResponseX that carries
 * the code, message, data and raw text.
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

class ErrorResponseCallback(private val continuation: CancellableContinuation<Any> ): Callback<Any>  {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful){
            // A null body makes !! throw inside runCatching, so the coroutine resumes with that
            // exception instead of a value.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val primaryType = try {
                ErrorDataTypeA().type
            } catch (t: Throwable) {
                try {
                    ErrorDataTypeB().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)  // 如果都失败，传递异常
                    return  // 提前返回，避免继续执行
                }
            }

            // 根据选择的类型进行处理
            try {
                val dataString = response.errorBody()?.string()
                // If there is no error body, the string is null and Gson returns null. Reading
                // data.code then throws, and the catch below forwards that exception.
                val data = Gson().fromJson<ResponseData<*>>(dataString, primaryType)
                val e = FlashErrorResponseX(data.code,data.message, data.data)
                e.oriString = dataString
                continuation.resumeWithException(e)
            } catch (t: Throwable) {
                continuation.resumeWithException(t)
            }

        }
    }
}
