/*
 * Resumes the coroutine for the cloned call that awaitUserResult sends after a handler accepts an
 * error code. It maps a body to the resumed value and a parsable error body to FlashErrorResponse,
 * using the Retry type tokens.
 */
package com.velmebex.express.network.result

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponse
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RetryContinuationCallback<T>(private val continuation: CancellableContinuation<T>)
  : Callback<T> {
  override fun onFailure(call: Call<T>, throwable: Throwable) =
    continuation.resumeWithException(throwable)

  override fun onResponse(call: Call<T>, response: Response<T>) {
    if (response.isSuccessful) {
      // runCatching turns a null body, caught by !!, into a NullPointerException resumption
      // instead of a crash in the callback.
      continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Read once into a string because the response body stream cannot be read twice.
      val errorBody = response.errorBody()?.string()
      try {
        val responseData =
          Gson().fromJson<ResponseData<Any>>(
            errorBody,
            RetryResponseDataTypeToken().type
          )
        continuation.resumeWithException(FlashErrorResponse(responseData))
      } catch (e: Throwable) {
        try {
          val responseData =
            Gson().fromJson<ResponseData<Any?>>(
              errorBody,
              RetryResponseDataFallbackTypeToken().type
            )
          continuation.resumeWithException(FlashErrorResponse(responseData))
        } catch (e2: Throwable) {
          // When neither token parses the body, the first parse error is resumed.
          continuation.resumeWithException(e)
        }
      }
    }
  }
}
