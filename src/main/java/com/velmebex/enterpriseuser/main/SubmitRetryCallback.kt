/*
 * Works as the same continuation bridge as SubmitOrderCallback, but for the retry call, and
 * resolves error bodies with the retry tokens. Every path resumes once: with the body on 2xx, with
 * a FlashErrorResponseX holding code, message, data and raw text on other statuses, and with the
 * throwable on a network failure.
 */
package com.velmebex.enterpriseuser.main

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitRetryCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any?> {
  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    if (response.isSuccessful) {
      // A successful response must carry a body; a null body resumes with the NullPointerException.
      continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Parse the error body into a FlashErrorResponseX; any failure resumes with that failure
      try {
        val type = try {
          RetryErrorTypeToken().type
        } catch (e: Throwable) {
          RetryErrorFallbackTypeToken().type
        }
        val content = response.errorBody()?.string()
        // Any parse failure skips the FlashErrorResponseX and resumes with that exception instead.
        // This includes malformed JSON, and null content that leaves responseData null.
        val responseData = Gson().fromJson<ResponseData<Any?>>(content, type)
        val data = FlashErrorResponseX(responseData.code, responseData.message, responseData.data).apply { oriString = content }
        continuation.resumeWithException(data)
      } catch (t: Throwable) {
        continuation.resumeWithException(t)
      }
    }
  }

  override fun onFailure(call: Call<Any?>, t: Throwable) {
    continuation.resumeWithException(t)
  }
}
