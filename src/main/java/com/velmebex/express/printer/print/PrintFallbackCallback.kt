/*
 * Bridges a Retrofit callback into a suspended coroutine using its own nested type tokens. Network
 * failures, successful bodies and parsed error responses each resume the suspended caller.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class PrintFallbackCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns the NullPointerException from a null body into a failed resume.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            // The error body becomes a FlashErrorResponseX; a parse failure is passed on as it is
            try {
                // If the error body is absent, Gson is given null and returns null, so reading
                // data.code throws and the catch below resumes with that error.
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

    /**
     * Both nested tokens describe the same ResponseData<out Any> type; the second is read only
     * when constructing the first throws.
     */
    class PrimaryErrorType : TypeToken<ResponseData<out Any>>()

    class FallbackErrorType : TypeToken<ResponseData<out Any>>()
}
