/*
 * Resumes the coroutine held in cont from Retrofit's callback: successful replies pass their body
 * through, transport errors pass their throwable, and non-2xx replies become FlashErrorResponseX
 * built from the JSON error body.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EarlyRepaymentCallback2(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    // The TypeToken subclass keeps the generic ResponseData type at runtime; if creating it
    // throws, the nullable variant is tried, and a second error fails the call.
    val responseType = try {
      EarlyRepaymentCallback2Type1().type
    } catch (err: Throwable) {
      try {
        EarlyRepaymentCallback2Type2().type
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
      // oriString keeps the unparsed error text next to the parsed code, message and data.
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
