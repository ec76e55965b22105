/*
 * Connects a Retrofit Callback to a suspended coroutine, resuming the given continuation once in
 * each callback path. A 2xx reply resumes with its body. Other HTTP codes have their error body
 * parsed by Gson into ResponseData, and the coroutine resumes with a FlashErrorResponseX made from
 * that code, message and data. Failures resume as exceptions.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCallbackTwo(private val continuation: CancellableContinuation<Any?>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        // Errors reported by Retrofit go to the coroutine as they are.
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Codes 200 through 299 are successful, so a 422 reply is handled by the error branch.
        if (response.isSuccessful) {
            // If the body is null, the !! throws within runCatching and the coroutine resumes with
            // that exception, not with null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // Falls back to a second token if resolving the first one fails
                val responseType: Type = try {
                    PrimaryResponseTypeTokenTwo().type
                } catch (e: Throwable) {
                    FallbackResponseTypeTokenTwo().type
                }
                // Kept before the inner try so the raw error text, which can be read only once,
                // ends up on the exception.
                var string: String? = null
                try {
                    string = response.errorBody()?.string()
                    val responseData: ResponseData<*> = Gson()
                        .fromJson(string, responseType)
                    val throwable = FlashErrorResponseX(
                        responseData.code,
                        responseData.message,
                        responseData.data)
                    throwable.oriString = string
                    continuation.resumeWithException(throwable)
                } catch (e: Throwable) {
                    // Any read or parse error becomes the resumption exception. This includes an
                    // absent error body failing the non-null ResponseData declaration.
                    continuation.resumeWithException(e)
                }
            } catch (e: Throwable) {
                // Only a failure building the fallback token gets here, because the inner block
                // catches its own errors.
                continuation.resumeWithException(e)
            }
        }
    }
}
