/*
 * Bridges a Retrofit callback to a suspended coroutine in the same way as ContinuationCallback,
 * but it resolves the error type through the Alt tokens. A success resumes with the non-null body.
 * A failed HTTP response has its body parsed into ResponseData and is rethrown as
 * FlashErrorResponseX with the raw text attached. A transport failure, or a failure to parse,
 * resumes with the exception that was thrown.
 */
package com.velmebex.core.image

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

class ContinuationCallbackAlt(
  private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {
  override fun onFailure(call: Call<Any?>, throwable: Throwable) {
    continuation.resumeWithException(throwable)
  }

  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    if (response.isSuccessful) {
      // If the body is null, the assertion fails inside runCatching and the continuation resumes
      // with a NullPointerException.
      continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Resolve the error body type, falling back to the second token if the first fails
      val type: Type = try {
        AltErrorTypeTokenPrimary().type
      } catch (e: Throwable) {
        try {
          AltErrorTypeTokenFallback().type
        } catch (err: Throwable) {
          // Returning here is required; otherwise the parse block would try to resume the
          // continuation again.
          continuation.resumeWithException(err)
          return
        }
      }

      try {
        val errorBody = response.errorBody()?.string()
        // For a null error body, Gson yields null and accessing code throws, which the catch below
        // passes to the caller.
        val responseData: ResponseData<*> = Gson().fromJson(errorBody, type)
        continuation.resumeWithException(
          FlashErrorResponseX(responseData.code, responseData.message, responseData.data)
            .apply { oriString = errorBody }
        )
      } catch (t: Throwable) {
        continuation.resumeWithException(t)
      }
    }
  }

}
