/*
 * Bridges a Retrofit callback to a suspended coroutine: transport failures and error responses
 * resume it with an exception, and 2xx responses resume it with the body. A non-2xx error body is
 * decoded as JSON into ResponseData and wrapped in a FlashErrorResponseX.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ContinuationCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A 2xx reply with no body makes the !! throw, and runCatching turns that into a
            // failure instead of letting it escape the callback.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Read the error JSON into a ResponseData and fail with a FlashErrorResponseX
            val type = try {
                // The anonymous TypeToken subclass keeps the ResponseData<*> generic type
                // available to Gson at runtime.
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (_: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (t: Throwable) {
                    // Returning here stops the parse block below from resuming the continuation a
                    // second time.
                    continuation.resumeWith(Result.failure(t)); return
                }
            }
            try {
                val body = response.errorBody()
                val raw = body?.string()
                val parsed: ResponseData<*> = Gson().fromJson(raw, type)
                val x = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
                x.oriString = raw
                continuation.resumeWith(Result.failure(x))
            } catch (t: Throwable) {
                continuation.resumeWith(Result.failure(t))
            }
        }
    }
}
