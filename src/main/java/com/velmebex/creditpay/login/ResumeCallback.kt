/*
 * Links a Retrofit callback to a suspended coroutine. A successful response resumes it with the
 * body, and every other outcome resumes it with an exception. For HTTP errors, the error body
 * becomes a FlashErrorResponseX with the server's code, message, data and raw text.
 */
package com.velmebex.creditpay.login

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

class ResumeCallback(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // A success status with a null body still resumes, with an exception, so the coroutine is
        // not left suspended.
        if (response.isSuccessful) response.body()?.let { continuation.resume(it) }
            ?: continuation.resumeWithException(NullPointerException("Response body is null"))
        // The error body is parsed into a FlashErrorResponseX; if parsing fails, that failure is passed on instead.
        else continuation.resumeWithException(
            try {
                // If building the main token throws, the fallback token gives the same type.
                val typeToken: Type = try {
                    ResponseDataTypeToken().type
                } catch (_: Throwable) {
                    FallbackResponseDataTypeToken().type
                }
                val resultString = response.errorBody()?.string()
                // A missing or empty error body makes Gson return null, so reading its fields
                // throws, and that exception resumes the coroutine.
                val responseData = Gson().fromJson<ResponseData<*>>(resultString, typeToken)
                FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                ).also {
                    it.oriString = resultString
                }
            } catch (t: Throwable) {
                t
            }
        )
    }
}
