/*
 * Turns the result of a Retrofit call into a coroutine resumption. onFailure passes the throwable
 * through, and onResponse returns the body for 2xx codes. For any other code it reads the error
 * text, parses it as a ResponseData envelope typed by HomeSelectAllErrorToken1, or
 * HomeSelectAllErrorToken2 if that fails, and resumes with a FlashErrorResponseX that also keeps
 * the raw text in oriString.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 请求回调：成功时返回响应体，失败时将错误体解析为 FlashErrorResponseX
 */
class HomeSelectAllErrorCallback(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val reType = try {
                HomeSelectAllErrorToken1().type
            } catch (e: Throwable) {
                try {
                    HomeSelectAllErrorToken2().type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    // Returning stops the parsing below from running without a type.
                    return
                }
            }
            try {
                // The body text can be read only once, so it is kept here for both parsing and
                // oriString.
                val errorInfo = response.errorBody()?.string()
                val resData = Gson().fromJson<ResponseData<*>>(errorInfo, reType)
                val error = FlashErrorResponseX(resData.code, resData.message, resData.data)
                error.oriString = errorInfo
                cont.resumeWith(Result.failure(error))
            } catch (e: Throwable) {
                // Gson or envelope errors, such as a null result, end the call here.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
