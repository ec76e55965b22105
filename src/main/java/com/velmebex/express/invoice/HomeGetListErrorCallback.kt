/*
 * Completes a suspended coroutine with the outcome of a Retrofit call. A transport failure resumes
 * with its throwable, and a 2xx response resumes with its body. Otherwise the error body text is
 * read once and parsed by Gson into a ResponseData envelope, typed by HomeGetListErrorToken1 or,
 * as a fallback, HomeGetListErrorToken2. It is sent back as a FlashErrorResponseX whose oriString
 * keeps that raw text.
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
class HomeGetListErrorCallback(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body fails through runCatching rather than resuming with null.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val reType = try {
                HomeGetListErrorToken1().type
            } catch (e: Throwable) {
                try {
                    HomeGetListErrorToken2().type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    // Returning here keeps the parsing below from resuming the continuation a
                    // second time.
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
