/*
 * Resumes the caller suspended on cont with the reply from Retrofit, returning the body on success
 * and failing with FlashErrorResponseX decoded from the error JSON on a non-2xx status.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RepaymentCodeCallback2(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      // !! throws on a null body, and runCatching turns that into a failed Result for the caller.
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    val responseType = try {
      RepaymentCodeCallback2Type1().type
    } catch (err: Throwable) {
      try {
        RepaymentCodeCallback2Type2().type
      } catch (err: Throwable) {
        cont.resumeWith(Result.failure(err))
        return
      }
    }
    try {
      val errorBodyString = response.errorBody()?.string()
      // A null or empty error body gives a null bean, so the reads of code, message and data throw
      // and the catch resumes with that exception.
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
   * No HTTP response was obtained here, so the throwable is passed on unchanged.
   */
  override fun onFailure(call: Call<Any>, throwable: Throwable) {
    cont.resumeWith(Result.failure(throwable))
  }

}
