/*
 * Adapts a Retrofit callback to a suspended coroutine. Each call resumes the continuation once,
 * with the body on success or with an exception otherwise. Gson parses the error body of an
 * unsuccessful response into ResponseData, which is raised as FlashErrorResponseX. Errors that
 * occur during parsing are passed on instead.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResumingCallbackF(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    internal class ResponseDataTypeToken : TypeToken<ResponseData<*>>()

    internal class ResponseDataFallbackTypeToken : TypeToken<ResponseData<*>>()

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching catches the exception that !! throws on a null body and turns it into a
            // failed result, so nothing escapes the callback.
            continuation.resumeWith(runCatching { response.body()!! })
            return
        }

        // If the first token's type cannot be built, the second token is tried. If both fail, the
        // coroutine resumes with the second error.
        val responseDataType = try {
            ResponseDataTypeToken().type
        } catch (t1: Throwable) {
            try {
                ResponseDataFallbackTypeToken().type
            } catch (t2: Throwable) {
                continuation.resumeWithException(t2)
                return
            }
        }
        try {
            val errorBodyString = response.errorBody()?.string()
            val responseData: ResponseData<*> = Gson().fromJson(errorBodyString, responseDataType)
            val exception =
                FlashErrorResponseX(responseData.code, responseData.message, responseData.data)
            exception.oriString = errorBodyString
            continuation.resumeWithException(exception)
        } catch (t1: Throwable) {
            continuation.resumeWithException(t1)
        }
    }
}
