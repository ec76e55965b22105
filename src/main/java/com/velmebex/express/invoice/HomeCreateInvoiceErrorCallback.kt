/*
 * Bridges a Retrofit call into a suspended coroutine: Retrofit calls onFailure or onResponse, and
 * each branch resumes the continuation passed to the constructor. A successful response yields its
 * body, while an HTTP error body is parsed as a ResponseData JSON envelope and delivered as a
 * FlashErrorResponseX failure with its code, message, data and raw text.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求回调：成功时返回响应体，失败时将错误体解析为 FlashErrorResponseX
 */
class HomeCreateInvoiceErrorCallback(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // If the body is null, !! throws and runCatching delivers that as a failure instead of
            // a value.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val reType = try {
                // The anonymous subclass lets Gson capture the generic ResponseData type at
                // runtime.
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    return
                }
            }
            try {
                val errorInfo = response.errorBody()?.string()
                val resData = Gson().fromJson<ResponseData<*>>(errorInfo, reType)
                val error = FlashErrorResponseX(resData.code, resData.message, resData.data)
                error.oriString = errorInfo
                cont.resumeWith(Result.failure(error))
            } catch (e: Throwable) {
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
