/*
 * Adapts a Retrofit callback to a coroutine continuation. Transport failures and 2xx bodies resume
 * it directly. For any other status, for example a 404, the error body is parsed into a
 * ResponseData envelope, using the type from HomeSelectAllCallbackToken1 or
 * HomeSelectAllCallbackToken2, and resumed as a FlashErrorResponseX failure.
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
class HomeSelectAllCallback(
    private val cont: CancellableContinuation<Any?>
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // isSuccessful covers codes 200 to 299, and a null body there becomes a failure
            // through !! inside runCatching.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val reType = try {
                HomeSelectAllCallbackToken1().type
            } catch (e: Throwable) {
                try {
                    HomeSelectAllCallbackToken2().type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    return
                }
            }
            try {
                val errorInfo = response.errorBody()?.string()
                // The code, message and data of the parsed envelope are carried into the error
                // unchanged.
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
