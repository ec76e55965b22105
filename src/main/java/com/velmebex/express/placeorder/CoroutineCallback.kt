/*
 * Bridges a Retrofit callback to a suspended coroutine by resuming the held continuation once per
 * callback. Success resumes with the body. Transport failures pass through unchanged. A non-2xx
 * response has its error body parsed as JSON into a ResponseData, which is then wrapped in a
 * FlashErrorResponseX that also keeps the raw text.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CoroutineCallback(
    private val continuation: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        if (response.isSuccessful) {
            // runCatching turns a null success body into a failed result, so the !! ends up as a
            // NullPointerException for the caller instead of being thrown out of onResponse.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Building the token inside try means an error here resumes the coroutine and returns,
            // so execution never reaches the second resume below.
            val type = try {
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (x: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                } catch (y: Throwable) {
                    continuation.resumeWithException(y)
                    return
                }
            }
            try {
                // A missing error body gives a null string, Gson then yields a null body, and
                // reading body.code throws; the catch below resumes with that exception.
                val str = response.errorBody()?.string()
                val body = Gson().fromJson<ResponseData<*>>(str, type)
                val s = FlashErrorResponseX(body.code, body.message, body.data).apply {
                    // oriString keeps the unparsed error text next to the parsed code, message and
                    // data.
                    oriString = str
                }
                continuation.resumeWithException(s)
            } catch (z: Throwable) {
                continuation.resumeWithException(z)
            }
        }
    }

}
