/*
 * Connects a Retrofit callback to a waiting coroutine and resumes it once per call. It returns the
 * body on success, a NullPointerException on a success with no body, and a FlashErrorResponseX
 * parsed from the error body through the K type tokens on an HTTP error.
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

class ContinuationCallbackK(private val continuation: CancellableContinuation<Any>)
    : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A 204 No Content response has a null body, so it resolves to the failure branch of
            // this expression.
            continuation.resumeWith(if (body != null) Result.success(body) else Result.failure<Any>(NullPointerException("Response body is null")))
        } else {
            var type: Type
            try {
                type = ResponseDataTypeTokenPrimaryK().type
            } catch (t: Throwable) {
                try {
                    type = ResponseDataTypeTokenFallbackK().type
                } catch (t2: Throwable) {
                    continuation.resumeWith(Result.failure(t2))
                    return
                }
            }

            try {
                // Each error builds a fresh Gson. Parsing takes the token's Type rather than a
                // class, so the generic ResponseData is resolved.
                val errorString = response.errorBody()?.string()
                val responseData = Gson().fromJson<ResponseData<*>>(errorString, type)
                val exception = FlashErrorResponseX(responseData.code, responseData.message, responseData.data)
                exception.oriString = errorString
                continuation.resumeWith(Result.failure(exception))
            } catch (e: Throwable) {
                continuation.resumeWith(Result.failure(e))
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }
}
