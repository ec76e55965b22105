/*
 * Adapts a Retrofit callback to a suspended coroutine so an awaited call either returns the
 * response body or throws. Successful responses resume with the body. Error responses have their
 * body parsed with Gson as a ResponseData, and the continuation resumes with a FlashErrorResponseX
 * that also keeps the raw error text. Each path resumes the continuation exactly once.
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

class ContinuationCallback(
  private val continuation: CancellableContinuation<Any>
) : Callback<Any?> {

  override fun onFailure(call: Call<Any?>, throwable: Throwable) {
    continuation.resumeWithException(throwable)
  }

  override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
    if (response.isSuccessful) {
      // A null body makes the non-null assertion throw inside runCatching, so the caller gets a
      // NullPointerException rather than a null value.
      this.continuation.resumeWith(runCatching { response.body()!! })
    } else {
      // Resolve the error body type, falling back to the second token if the first fails
      val type: Type = try {
        ErrorTypeTokenPrimary().type
      } catch (e: Throwable) {
        try {
          ErrorTypeTokenFallback().type
        } catch (err: Throwable) {
          // The return stops the parsing below from resuming the same continuation a second time.
          this.continuation.resumeWithException(err)
          return
        }
      }

      try {
        // A missing error body gives null, and Gson returns null for null input, so reading
        // responseData then throws; the catch below forwards that exception.
        val errorBody = response.errorBody()?.string()
        val responseData: ResponseData<*> = Gson().fromJson(errorBody, type)
        // The caller receives the server's code, message and data as an exception, and oriString
        // holds the unparsed body text.
        this.continuation.resumeWithException(
          FlashErrorResponseX(responseData.code, responseData.message, responseData.data)
            .apply { oriString = errorBody }
        )
      } catch (t: Throwable) {
        this.continuation.resumeWithException(t)
      }
    }
  }

}
