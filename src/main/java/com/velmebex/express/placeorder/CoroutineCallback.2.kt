package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Bridges a Retrofit callback to a suspended coroutine. A success resumes with the body, and every
 * other outcome resumes with an exception.
 */
@Suppress("UNCHECKED_CAST")
class CoroutineCallback(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            response.body()!!.let {
                continuation.resume(it)
            }
        } else {
            // Turn the error body into a FlashErrorResponseX; any parsing failure is passed on as is
            try {
                // If building the first token throws, the fallback token is used instead.
                val type = try {
                    ResponseDataType().type
                } catch (e: Throwable) {
                    ResponseDataFallbackType().type
                }
                // An OkHttp response body can be read only once, so the text is kept here and
                // attached to the exception.
                val content = response.errorBody()?.string()
                Gson().fromJson<ResponseData<Any>>(
                    content,
                    type
                ).let {
                    FlashErrorResponseX(it.code, it.message, it.data).apply {
                        setOriString(content)
                    }.run {
                        continuation.resumeWithException(this)
                    }
                }
            } catch (e: Throwable) {
                // This also covers a null or empty error body, where fromJson yields null. Either
                // way the coroutine is resumed and never left waiting.
                continuation.resumeWithException(e)
            }
        }

    }
}
