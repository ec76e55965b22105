/*
 * Adapts a Retrofit callback to a cancellable coroutine, resuming it once per callback. A
 * successful response resumes with its non-null body. A failed call resumes with its throwable. A
 * non-2xx response is decoded from its JSON error body into ResponseData, and its code, message,
 * data and raw string are thrown to the caller as a FlashErrorResponseX.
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

class CoroutineCallbackAlt(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(
            call: Call<Any>,
            response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so the waiting coroutine fails with
            // that exception.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // If creating the type throws, the coroutine is resumed with the error and the method
            // returns before parsing starts.
            var type = try {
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
                // errorBody may be absent; a null string leads to a null parse result, and the
                // property access below then throws into the catch.
                val errStr = response.errorBody()?.string()
                val body = Gson().fromJson<ResponseData<*>>(errStr, type)
                val s = FlashErrorResponseX(body.code, body.message, body.data).apply {
                    oriString = errStr
                }
                // Every path in this branch resumes with an exception, so callers only ever see an
                // error for non-2xx responses.
                continuation.resumeWithException(s)
            } catch (z: Throwable) {
                continuation.resumeWithException(z)
            }
        }
    }
}
