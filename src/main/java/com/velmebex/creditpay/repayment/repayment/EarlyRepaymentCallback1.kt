/*
 * Adapts a Retrofit callback to a suspended coroutine by resuming cont with the body on success,
 * or with a failure, turning a non-2xx error body parsed as ResponseData into FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EarlyRepaymentCallback1(
    private val cont: CancellableContinuation<Any>
) : Callback<Any> {

  override fun onResponse(call: Call<Any>, response: Response<Any>) {
    if (response.isSuccessful) {
      // A null body makes !! throw inside runCatching, so the caller receives that exception as a
      // failure.
      cont.resumeWith(runCatching { response.body()!! })
      return
    }

    val responseType = try {
      EarlyRepaymentCallback1Type1().type
    } catch (err: Throwable) {
      try {
        EarlyRepaymentCallback1Type2().type
      } catch (err: Throwable) {
        cont.resumeWith(Result.failure(err))
        return
      }
    }
    try {
      val errorBodyString = response.errorBody()?.string()
      // A missing or empty error body makes Gson return null, so reading code throws and the catch
      // below resumes with that exception.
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
