/*
 * Feeds a Retrofit reply into the suspended caller through cont: success yields the body, and an
 * HTTP error is decoded from its JSON body into FlashErrorResponseX, keeping the raw text.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverdueTotalCallback2(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      // runCatching turns a null body, which fails the !! check, into a failed Result instead of
      // an exception thrown from the callback.
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    val responseType = try {
      OverdueTotalCallback2Type1().type
    } catch (err: Throwable) {
      try {
        OverdueTotalCallback2Type2().type
      } catch (err: Throwable) {
        cont.resumeWith(Result.failure(err))
        return
      }
    }
    try {
      val errorBodyString = response.errorBody()?.string()
      // Gson returns null for a null or empty error body, so the field reads below throw and that
      // exception becomes the failure.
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

  override fun onFailure(call: Call<Any>, throwable: Throwable) {
    cont.resumeWith(Result.failure(throwable))
  }

}
