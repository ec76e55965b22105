/*
 * Lets a coroutine await a Retrofit call. onFailure forwards the transport error and a successful
 * onResponse forwards the body. An unsuccessful onResponse decodes the error body as ResponseData
 * and throws a FlashErrorResponseX carrying its code, message, data and original string.
 * ResponseDataTokenPrimaryE supplies the Gson type, with ResponseDataTokenFallbackE as backup.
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

class ResumingCallbackE(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // The body is non-null only through !!. A null body becomes a NullPointerException
            // failure via runCatching.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // The second token is tried only after the first constructor throws. A second failure
            // resumes the caller and returns.
            val type = try {
                ResponseDataTokenPrimaryE().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallbackE().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                val errorResponse = response.errorBody()?.string()
                // Reading string() consumes the body. Null or empty text yields a null result, so
                // the next property read throws into the catch.
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                // Parse errors and the null case above resume the caller with the exception
                // unchanged.
                continuation.resumeWithException(errorException)
            }

        }

    }

}
