/*
 * Completes a suspended call from Retrofit's callback by resuming the stored continuation.
 * Transport failures resume with their throwable and 2xx responses resume with the body. Error
 * statuses are decoded into ResponseData by Gson and thrown as a FlashErrorResponseX with code,
 * message, data and the raw string. ResponseDataTokenPrimaryI gives the type, with
 * ResponseDataTokenFallbackI as backup.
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

class ResumingCallbackI(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {

        if (response.isSuccessful) {
            // A null body fails the !! check, and runCatching hands the caller that
            // NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // If both token constructors throw, the caller is resumed with the second error and
            // return avoids parsing.
            val type = try {
                ResponseDataTokenPrimaryI().type
            } catch (e: Throwable) {
                try {
                    ResponseDataTokenFallbackI().type
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                    return
                }
            }
            try {
                val errorResponse = response.errorBody()?.string()
                // When the error text is null or empty, Gson returns null, so the code read throws
                // and is caught below.
                val dataResponse = Gson().fromJson<ResponseData<*>>(errorResponse, type)
                continuation.resumeWithException(
                    FlashErrorResponseX(
                        dataResponse.code,
                        dataResponse.message,
                        dataResponse.data
                    ).apply { oriString = errorResponse }
                )
            } catch (errorException: Throwable) {
                // Malformed JSON reaches the caller as the raw exception thrown during parsing.
                continuation.resumeWithException(errorException)
            }

        }

    }

}
