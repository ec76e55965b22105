/*
 * Resumes a coroutine from a Retrofit callback: transport failures and 2xx bodies pass through,
 * while any other status has its error body parsed by Gson as ResponseData and thrown as
 * FlashErrorResponseX with code, message, data and raw text. The second nested TypeToken is used
 * only if building the first throws.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * 将请求结果恢复到协程，失败时把错误响应体解析为FlashErrorResponseX
 */
class ContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result, so the NullPointerException from
            // !! reaches the coroutine instead of escaping the callback.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val responseDataType: Type = try {
                PrimaryResponseTypeTokenSeven().type
            } catch (t: Throwable) {
                try {
                    FallbackResponseTypeTokenSeven().type
                } catch (t2: Throwable) {
                    // Both tokens failed; parsing needs this type, so resume with the error and
                    // stop.
                    continuation.resumeWithException(t2)
                    return
                }
            }
            try {
                // string() consumes the body, so the text is read once and reused for parsing and
                // oriString.
                val errorString = response.errorBody()?.string()
                val parsedError =
                    Gson().fromJson<ResponseData<Any>>(errorString, responseDataType)
                val finalErrorResponse =
                    FlashErrorResponseX(
                        parsedError.code,
                        parsedError.message,
                        parsedError.data
                    )
                finalErrorResponse.oriString = errorString
                continuation.resumeWithException(finalErrorResponse)
            } catch (t3: Throwable) {
                continuation.resumeWithException(t3)
            }
        }
    }

    class PrimaryResponseTypeTokenSeven : TypeToken<ResponseData<*>>()
    class FallbackResponseTypeTokenSeven :
        TypeToken<ResponseData<*>>()
}
