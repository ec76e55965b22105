/*
 * Bridges a Retrofit callback to a suspended coroutine. A successful body becomes the resumed
 * value. An error response is thrown as a FlashErrorResponse when its body parses as ResponseData.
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

class ContinuationCallback<T>(private val continuation: CancellableContinuation<T>)
  : Callback<T> {
  override fun onFailure(call: Call<T>, throwable: Throwable) =
    continuation.resumeWithException(throwable)

  override fun onResponse(call: Call<T>, response: Response<T>) {
    if (response.isSuccessful) {
      // runCatching captures the NullPointerException from body()!!, so a successful response with
      // an empty body resumes with that exception.
      continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Kept as a string because the body stream can be read only once and both parse attempts
      // need it.
      val errorBody = response.errorBody()?.string()
      try {
        val responseData =
          Gson().fromJson<ResponseData<Any>>(errorBody, ResponseDataTypeToken().type)
        continuation.resumeWithException(FlashErrorResponse(responseData))
      } catch (e: Throwable) {
        try {
          val responseData =
            Gson().fromJson<ResponseData<Any?>>(
              errorBody,
              ResponseDataFallbackTypeToken().type
            )
          continuation.resumeWithException(FlashErrorResponse(responseData))
        } catch (e2: Throwable) {
          // Both parses failed, so the caller sees the first parse error.
          continuation.resumeWithException(e)
        }
      }
    }
  }
}
