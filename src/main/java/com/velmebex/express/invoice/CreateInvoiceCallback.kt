/*
 * Resumes a suspended coroutine from a Retrofit call. Transport failures resume it with their
 * exception, and 2xx responses resume it with the body. Any other status has its error body parsed
 * by Gson into ResponseData, then resumes it with a FlashErrorResponseX built from the code,
 * message and data. Each path resumes the continuation once and then stops.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CreateInvoiceCallback(private val cont: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        /**
         * 失败了resume的异常
         */
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body, as Retrofit gives for a 204, makes !! throw inside runCatching, so the
            // coroutine resumes with that failure.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type: Type = try {
                CreateInvoiceCallbackType1().type
            } catch (e: Throwable) {
                try {
                    CreateInvoiceCallbackType2().type
                } catch (e2: Throwable) {
                    cont.resumeWithException(e2)
                    // Returning here stops the parsing below from resuming the continuation a
                    // second time.
                    return
                }
            }
            try {
                val errorBodyStr = response.errorBody()?.string()
                // A missing or empty body makes Gson return null, which fails this non-null
                // assignment and lands in the catch below.
                val responseData: ResponseData<out Any> = Gson().fromJson(errorBodyStr, type)

                /**
                 * 失败, 返回标准业务失败数据
                 */
                cont.resumeWithException(FlashErrorResponseX(
                    responseData.code, responseData.message, responseData.data
                ).apply {
                    oriString = errorBodyStr
                })
            } catch (e: Throwable) {
                /**
                 * 读取或解析失败, 返回该异常
                 */
                cont.resumeWithException(e)
            }
        }
    }
}
