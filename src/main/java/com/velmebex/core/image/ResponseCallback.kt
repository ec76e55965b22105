/*
 * Turns a Retrofit callback into a coroutine result. A successful response resumes with its body,
 * and a transport failure resumes with that throwable. A non-success response has its error body
 * parsed with Gson into ResponseData and thrown as FlashErrorResponseX.
 */
package com.velmebex.core.image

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

class ResponseCallback(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resume(response.body())
        } else {
            var errorTypeToken: Type
            // The error type comes from ThirdErrorTypeTokenPrimary, and
            // ThirdErrorTypeTokenFallback is tried only if that throws. If both throw, the second
            // error resumes the coroutine, and the return keeps the parsing step from resuming it
            // again.
            try {
                errorTypeToken = ThirdErrorTypeTokenPrimary().type
            } catch (throwable: Throwable) {
                try {
                    errorTypeToken = ThirdErrorTypeTokenFallback().type
                } catch (throwable: Throwable) {
                    cont.resumeWithException(throwable)
                    return
                }
            }
            try {
                val gson = Gson()
                val errBody = response.errorBody()?.string()
                val apiResponse = gson.fromJson<ResponseData<Any>>(errBody, errorTypeToken)
                // report the parsed error body as a FlashErrorResponseX
                val apiError = FlashErrorResponseX(
                    apiResponse.code, apiResponse.message, apiResponse.data
                )
                // The raw error text stays on the exception alongside the parsed code, message and
                // data.
                apiError.oriString = errBody
                cont.resumeWithException(apiError)
            } catch (throwable: Throwable) {
                // Any failure while reading or parsing the error body is passed to the coroutine
                // as-is.
                cont.resumeWithException(throwable)
            }

        }
    }
}
