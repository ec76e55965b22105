/*
 * Lets a coroutine await a Retrofit call: onFailure resumes with the transport throwable, a
 * successful response resumes with its body or a NullPointerException if empty, and an
 * unsuccessful one resumes with a FlashErrorResponseX parsed from its JSON error body.
 */
package com.velmebex.core.image

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadResumeCallback5<any>(
    private val continuation: CancellableContinuation<any>
) : Callback<any?> {

    /**
     * Both tokens give ResponseData<*>; the fallback is only reached when the primary's type
     * access throws.
     */
    class ErrorTypeTokenPrimary5 : TypeToken<ResponseData<*>>()

    class ErrorTypeTokenFallback5 : TypeToken<ResponseData<*>>()

    override fun onFailure(call: Call<any?>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<any?>, response: Response<any?>) {
        if (response.isSuccessful) {
            // A null body resumes with a failure, so success always carries a non-null
            // value.
            val responseData: any? = response.body()
            // Testing the nullable body explicitly smart-casts it, so the success branch holds a
            // non-null value.
            if (responseData == null) {
                continuation.resumeWith(Result.failure(NullPointerException("Response body is null")))
            } else {
                continuation.resumeWith(Result.success(responseData))
            }
        } else {
            // any failure while reading or parsing the error body is passed on as the failure itself
            try {
                val type = try {
                    ErrorTypeTokenPrimary5().type
                } catch (t: Throwable) {
                    ErrorTypeTokenFallback5().type
                }
                // string() drains the error body, so its text is read once here and reused for
                // parsing and oriString.
                val errorMsg = response.errorBody()?.string()
                val errorData: ResponseData<*> = Gson().fromJson(errorMsg, type)
                // The HTTP status is not carried over: a 422 whose body parses to code 5 reaches
                // the caller as code 5.
                val errorException = FlashErrorResponseX(errorData.code, errorData.message, errorData.data).also {
                    it.oriString = errorMsg
                }
                continuation.resumeWith(Result.failure(errorException))
            } catch (t1: Throwable) {
                continuation.resumeWith(Result.failure(t1))
            }
        }
    }
}
