/*
 * Completes the coroutine suspended on cont when Retrofit reports back: a successful body resumes
 * it normally, while network errors and non-2xx replies resume it with an exception, the latter
 * parsed from the JSON error body.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverdueTotalCallback1(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    // If the ResponseData TypeToken cannot be built, the nullable-data form is tried; if that also
    // throws, its error resumes cont and parsing is skipped.
    val responseType = try {
      OverdueTotalCallback1Type1().type
    } catch (err: Throwable) {
      try {
        OverdueTotalCallback1Type2().type
      } catch (err: Throwable) {
        cont.resumeWith(Result.failure(err))
        return
      }
    }
    try {
      val errorBodyString = response.errorBody()?.string()
      val responseBean = Gson().fromJson<ResponseData<Any?>>(errorBodyString, responseType)
      val errException = FlashErrorResponseX(
          responseBean.code,
          responseBean.message,
          responseBean.data
      )
      errException.oriString = errorBodyString
      cont.resumeWith(Result.failure(errException))
    } catch (err: Throwable) {
      cont.resumeWith(Result.failure(err))
    }
  }

  /**
   * Retrofit reports errors that left no usable HTTP response here; the throwable reaches the
   * caller unchanged.
   */
  override fun onFailure(call: Call<Any>, throwable: Throwable) {
    cont.resumeWith(Result.failure(throwable))
  }

}
