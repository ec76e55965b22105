/*
 * Resumes a suspended coroutine from a Retrofit callback. A network failure resumes it with the
 * thrown error and a 2xx response resumes it with the body. Any other status has its error body
 * parsed by Gson into ResponseData and is thrown as a FlashErrorResponseX that holds code,
 * message, data and the raw text.
 */
package com.velmebex.express.main.datasource

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ResumingCallback(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result, so the caller gets a
            // NullPointerException. The continuation is typed Any and cannot take null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // The fallback token is built only if the primary throws. If it throws too, that error
            // resumes the caller and return skips parsing.
            val type = try {
                ResponseDataTokenPrimary().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallback().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                // string() reads the whole body. If the text is null or empty, Gson returns null,
                // so reading code throws and the catch resumes with that error.
                val errorResponse = response.errorBody()?.string()
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                continuation.resumeWithException(errorException)
            }

        }

    }

}
