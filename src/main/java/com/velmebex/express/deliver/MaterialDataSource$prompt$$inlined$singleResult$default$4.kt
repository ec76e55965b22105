/*
 * Retrofit callback that resumes a cancellable continuation exactly once per outcome. The outcomes
 * are a network failure, a successful body, or a server error. For a server error, the error body
 * text is parsed with Gson into ResponseData. Its code, message and data become a
 * FlashErrorResponseX, which also keeps the raw text in oriString.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PromptCallback2(private val cont: CancellableContinuation<Any>) : Callback<Any> {
  override fun onFailure(
    call: Call<Any>,
    throwable: Throwable,
  ) {
    cont.resumeWithException(throwable)
  }

  override fun onResponse(
    call: Call<Any>,
    response: Response<Any>,
  ) {
    if (response.isSuccessful) {
      // The body is expected on success. A null body resumes with an exception instead.
      val body = response.body()
      if (body == null) {
        // Failing here keeps the contract that a successful resume always carries a non-null
        // value.
        cont.resumeWithException(NullPointerException("Response body was null"))
      } else {
        cont.resumeWith(Result.success(body))
      }
    } else {
      // If creating the ResponseData<*> token throws, it is retried once. A second failure resumes
      // the continuation with that throwable and returns before parsing.
      val tempType = try {
        object : TypeToken<ResponseData<*>>() {}.type
      } catch (e: Throwable) {
        try {
          object : TypeToken<ResponseData<*>>() {}.type
        } catch (e: Throwable) {
          cont.resumeWith(Result.failure(e))
          return
        }
      }
      try {
        val errorString = response.errorBody()?.string()
        val dataO: ResponseData<*> = Gson().fromJson(errorString, tempType)
        val error = FlashErrorResponseX(dataO.code, dataO.message, dataO.data).apply {
          oriString = errorString
        }
        cont.resumeWith(Result.failure(error))
      } catch (t: Throwable) {
        // Reading, parsing or field-access errors are forwarded as the failure rather than
        // escaping the callback.
        cont.resumeWith(Result.failure(t))
      }
    }
  }
}
