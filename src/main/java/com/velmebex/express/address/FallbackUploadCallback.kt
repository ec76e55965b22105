/*
 * Bridges a Retrofit callback into a suspended coroutine. A failed call resumes with its throwable
 * and a successful one with the body. An HTTP error response has its error body parsed with Gson
 * into ResponseData and is thrown as FlashErrorResponseX, which also carries the raw text.
 */
package com.velmebex.express.address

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

class FallbackUploadCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a NullPointerException for the caller, so the
            // coroutine never resumes with null here.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Use the second type token if the first one cannot be resolved
            val primaryType: Type = try {
                ResponseDataTypeTokenA().type
            } catch (e: Throwable) {
                try { ResponseDataTypeTokenB().type } catch (e2: Throwable) {
                    // The return stops the parsing block below from running with no type and
                    // resuming a second time.
                    continuation.resumeWithException(e2); return
                }
            }
            try {
                val raw = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<*>>(raw, primaryType)
                val flashErr = FlashErrorResponseX(data.code, data.message, data.data)
                flashErr.oriString = raw
                continuation.resumeWithException(flashErr)
            } catch (e2: Throwable) {
                // An empty or malformed error body, or a failed read, reaches the caller as its
                // own exception.
                continuation.resumeWithException(e2)
            }
        }
    }
}
