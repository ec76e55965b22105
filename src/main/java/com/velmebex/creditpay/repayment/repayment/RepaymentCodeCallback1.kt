/*
 * Bridges a Retrofit call to a suspended coroutine: the body resumes cont on success, and for a
 * non-2xx reply the error JSON is read as ResponseData and raised as FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RepaymentCodeCallback1(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    // The generic type comes from a TypeToken subclass; should that throw, the variant with
    // nullable data is tried, and its error ends the call.
    val responseType = try {
      RepaymentCodeCallback1Type1().type
    } catch (err: Throwable) {
      try {
        RepaymentCodeCallback1Type2().type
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
      // The raw error body is stored on the exception as well as its parsed code, message and
      // data.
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
