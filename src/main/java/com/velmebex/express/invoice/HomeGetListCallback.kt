/*
 * Resumes a suspended coroutine from a Retrofit callback. Network failures and successful bodies
 * pass straight through. An error response is parsed with Gson as a ResponseData envelope, using
 * HomeGetListCallbackToken1 or, if that fails, HomeGetListCallbackToken2 for the type, and is
 * delivered as a FlashErrorResponseX failure.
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
class HomeGetListCallback(
    private val cont: CancellableContinuation<Any?>
) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val reType = try {
                HomeGetListCallbackToken1().type
            } catch (e: Throwable) {
                try {
                    HomeGetListCallbackToken2().type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    return
                }
            }
            try {
                // For a missing or empty body, Gson returns null, so reading resData.code throws
                // and the catch below reports it.
                val errorInfo = response.errorBody()?.string()
                val resData = Gson().fromJson<ResponseData<*>>(errorInfo, reType)
                val error = FlashErrorResponseX(resData.code, resData.message, resData.data)
                error.oriString = errorInfo
                cont.resumeWith(Result.failure(error))
            } catch (e: Throwable) {
                // Any parse error, such as malformed JSON, fails the call with that exception.
                cont.resumeWith(Result.failure(e))
            }
        }
    }
}
