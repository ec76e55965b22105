/*
 * Resumes a suspended coroutine from a Retrofit callback. Transport failures resume with their
 * throwable, and successful responses with their body. HTTP errors resume with a
 * FlashErrorResponseX that Gson parses from the error body.
 */
package com.velmebex.express.address

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadCallback(
    private val continuation: CancellableContinuation<Any?>
) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // Unlike FallbackUploadCallback, a null body is passed on as null rather than as an
        // exception.
        if (response.isSuccessful) continuation.resume(response.body()) else {
            // Use the second type token if the first one cannot be resolved
            val type = try { UploadResponseTypeToken().type } catch (e: Throwable) {
                // The return keeps the parsing block from running without a type and resuming
                // twice.
                try { UploadErrorTypeToken().type } catch (e2: Throwable) { continuation.resumeWithException(e2); return }
            }
            try {
                val raw = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<*>>(raw, type)
                val flashErr = FlashErrorResponseX(data.code, data.message, data.data)
                // The unparsed body text travels with the error alongside the parsed code, message
                // and data.
                flashErr.oriString = raw
                continuation.resumeWithException(flashErr)
            } catch (e2: Throwable) { continuation.resumeWithException(e2) }
        }
    }
}
