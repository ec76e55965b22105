/*
 * A second copy of the history-bill callback adapter. It has the same three outcomes: the network
 * throwable on failure, the body on a 2xx reply, and otherwise an error body parsed into
 * ResponseData and rethrown into the continuation as FlashErrorResponseX. The raw error text is
 * kept in oriString.
 */
package com.velmebex.creditpay.bill.bill

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ListHistoryBillCallback4(
  private val cont:kotlinx.coroutines.CancellableContinuation<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>
): retrofit2.Callback<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>> {
  override fun onFailure(call: retrofit2.Call<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>, throwable: Throwable) {
    cont.resumeWithException(throwable)
  }

  override fun onResponse(call: retrofit2.Call<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>, response: retrofit2.Response<com.velmebex.core.net.ResponseData<kotlin.collections.List<com.velmebex.creditpay.bill.bill.data.HistoryBillData>>>) {
    if (response.isSuccessful) {
      // The !! sits inside runCatching, so a null body resumes the continuation with a
      // NullPointerException.
      cont.resumeWith(runCatching { response.body()!! })
    } else { val type: java.lang.reflect.Type = ( try { com.velmebex.creditpay.bill.bill.ListHistoryBillCallback4Type1().type } catch (e1: Throwable) { try { com.velmebex.creditpay.bill.bill.ListHistoryBillCallback4Type2().type } catch (e2: Throwable) { cont.resumeWithException(e2); return } } )
      try {
        val errorBodyString: String? = response.errorBody()?.string()
        // Malformed JSON makes Gson throw JsonSyntaxException, which the catch passes to the
        // continuation in place of the wrapped server error.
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
