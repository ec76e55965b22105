/*
 * Bridges a Retrofit callback into a suspended coroutine. Transport failures and successful bodies
 * resume the caller directly. An HTTP error response is parsed into a FlashErrorResponseX that
 * carries the server's code, message, data and raw body text.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PrintCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so the coroutine resumes with a
            // NullPointerException instead of the callback crashing.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // The second token is tried only if building the first throws; if both throw, the
            // coroutine resumes with the second error and parsing is skipped.
            val type = try {
                SeventhPrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    SeventhFallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            // The error body becomes a FlashErrorResponseX; a parse failure is passed on as it is
            try {
                val bodyStr = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<Map<String, Any>?>>(bodyStr, type)
                val error = FlashErrorResponseX(data.code, data.message, data.data)
                error.oriString = bodyStr
                continuation.resumeWithException(error)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }
        }
    }
}
