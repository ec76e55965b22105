/*
 * Turns a Retrofit callback for the bill-list request into a coroutine resume. A network failure
 * resumes the held continuation with its throwable, and a 2xx reply resumes it with the body. Any
 * other reply has its error body parsed by Gson into a ResponseData, which is wrapped in a
 * FlashErrorResponseX and thrown into the continuation.
 */
package com.velmebex.creditpay.bill.bill

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMyBillCallback(
  private val cont:kotlinx.coroutines.CancellableContinuation<com.velmebex.core.net.ResponseData<com.velmebex.creditpay.bill.bill.data.CreditBillList>>
): retrofit2.Callback<com.velmebex.core.net.ResponseData<com.velmebex.creditpay.bill.bill.data.CreditBillList>> {
  override fun onFailure(call: retrofit2.Call<com.velmebex.core.net.ResponseData<com.velmebex.creditpay.bill.bill.data.CreditBillList>>, throwable: Throwable) {
    cont.resumeWithException(throwable)
  }

  override fun onResponse(call: retrofit2.Call<com.velmebex.core.net.ResponseData<com.velmebex.creditpay.bill.bill.data.CreditBillList>>, response: retrofit2.Response<com.velmebex.core.net.ResponseData<com.velmebex.creditpay.bill.bill.data.CreditBillList>>) {
    if (response.isSuccessful) {
      // runCatching catches the NullPointerException from a null body and hands it to the
      // continuation, so it is not thrown out of onResponse.
      cont.resumeWith(runCatching { response.body()!! })
    } else { val type: java.lang.reflect.Type = ( try { com.velmebex.creditpay.bill.bill.GetMyBillResponseType().type } catch (e1: Throwable) { try { com.velmebex.creditpay.bill.bill.GetMyBillObjectType().type } catch (e2: Throwable) { cont.resumeWithException(e2); return } } )
      try {
        val errorBodyString: String? = response.errorBody()?.string()
        val errorResponse = (com.google.gson.Gson().fromJson(errorBodyString, type) as com.velmebex.core.net.ResponseData<Any>)
        val registeredError =
          com.velmebex.core.netx.call.FlashErrorResponseX(errorResponse.code,errorResponse.message,errorResponse.data)
        // oriString keeps the raw error text, which is readable only once from errorBody().
        registeredError.oriString = errorBodyString
        cont.resumeWithException(registeredError)
      } catch (error: Throwable) {
        cont.resumeWithException(error)
      }
    }
  }
}
