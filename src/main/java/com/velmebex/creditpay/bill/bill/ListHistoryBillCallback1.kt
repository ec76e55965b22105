/*
 * Resumes the held continuation of the history-bill request with the result of its Retrofit call:
 * the network throwable on failure, the body on a 2xx reply, and otherwise a FlashErrorResponseX
 * copied from the code, message and data of the parsed error body.
 */
package com.velmebex.creditpay.bill.bill

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ListHistoryBillCallback1(
  private val cont:kotlinx.coroutines.CancellableContinuation<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>
): retrofit2.Callback<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>> {
  override fun onFailure(call: retrofit2.Call<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>, throwable: Throwable) {
    cont.resumeWithException(throwable)
  }

  override fun onResponse(call: retrofit2.Call<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>, response: retrofit2.Response<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>) {
    if (response.isSuccessful) {
      cont.resumeWith(runCatching { response.body()!! })
    } else { val type: java.lang.reflect.Type = ( try { com.velmebex.creditpay.bill.bill.ListHistoryBillCallback1Type1().type } catch (e1: Throwable) { try { com.velmebex.creditpay.bill.bill.ListHistoryBillCallback1Type2().type } catch (e2: Throwable) { cont.resumeWithException(e2); return } } )
      try {
        val errorBodyString: String? = response.errorBody()?.string()
        // With no error body, fromJson receives null and returns null, so the cast throws. The
        // catch below then resumes the continuation with that exception.
        val errorResponse = (com.google.gson.Gson().fromJson(errorBodyString, type) as com.velmebex.core.net.ResponseData<Any>)
        val registeredError =
          com.velmebex.core.netx.call.FlashErrorResponseX(errorResponse.code,errorResponse.message,errorResponse.data)
        registeredError.oriString = errorBodyString
        cont.resumeWithException(registeredError)
      } catch (error: Throwable) {
        cont.resumeWithException(error)
      }
    }
  }
}
