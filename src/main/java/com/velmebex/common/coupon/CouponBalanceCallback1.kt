/*
 * Adapts a Retrofit callback to a suspended coroutine: success resumes the continuation with the
 * body, while a transport failure or non-2xx status resumes it with an exception. Error statuses
 * first take a Type from one TypeToken, falling back to a second, then Gson parses the raw error
 * body.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CouponBalanceCallback1(cont: CancellableContinuation<Any>) : Callback<Any> {

    private val cont: CancellableContinuation<Any> = cont

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
      cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
      if (response.isSuccessful) {
        // A null body makes !! throw inside runCatching, so the caller gets a failure rather than
        // null.
        cont.resumeWith(runCatching { response.body()!! })
      } else {
        // Error bodies are parsed as ResponseData and surfaced as FlashErrorResponseX
        var type: Type
        try {
          type = CouponBalanceCallback1Token1().type
        } catch (e: Throwable) {
            try {
                type = CouponBalanceCallback1Token2().type
            } catch (t: Throwable) {
                cont.resumeWithException(t)
                // Returning here keeps the parse step below from resuming the continuation a
                // second time.
                return
            }
        }

        try {
          val errBodyStr = response.errorBody()?.string()
          val data = Gson().fromJson<ResponseData<*>>(errBodyStr, type)
          val exception = FlashErrorResponseX(data.code, data.message, data.data)
          exception.oriString = errBodyStr
          cont.resumeWithException(exception)
        } catch (e: Throwable) {
          cont.resumeWithException(e)
        }
      }

    }
}
