/*
 * Bridges a Retrofit submit call to a suspended coroutine by resuming its continuation once per
 * outcome. A 2xx response resumes with the body. A non-2xx response is parsed by Gson into
 * ResponseData and delivered as a FlashErrorResponseX carrying its code, message, data and raw
 * text. A transport failure resumes with the original throwable.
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

class SubmitOrderCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any?> {
  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    if (response.isSuccessful) {
      // A successful response must carry a body; a null body resumes with the NullPointerException.
      continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Parse the error body into a FlashErrorResponseX; any failure resumes with that failure
      try {
        val type = try {
          ErrorTypeToken().type
        } catch (e: Throwable) {
          ErrorFallbackTypeToken().type
        }
        // The error body can be read only once, so its text is kept and reused as oriString. A
        // missing body gives null content, Gson then returns null, and reading code throws into
        // the catch below.
        val content = response.errorBody()?.string()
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
