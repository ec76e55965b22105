/*
 * Connects a Retrofit call to a suspended coroutine by resuming the passed CancellableContinuation
 * exactly once. A successful status resumes it with the non-null body. Otherwise the error JSON is
 * decoded with the type from MoneyBalanceCallback1Type1, or MoneyBalanceCallback1Type2 as a
 * fallback. That error then resumes the coroutine as a FlashErrorResponseX, or as whatever
 * exception the decoding threw.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MoneyBalanceCallback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A null body on a successful status, for example 204, becomes an explicit
            // NullPointerException rather than a null value given to a
            // CancellableContinuation<Any>.
            if (body != null) {
                cont.resume(body)
            } else {
                cont.resumeWithException(NullPointerException("Response body is null"))
            }
        } else {
            val type = try {
                MoneyBalanceCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    MoneyBalanceCallback1Type2().type
                } catch (e: Throwable) {
                    // Neither token could be built, so the caller gets that exception and return
                    // skips parsing.
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                response.errorBody()?.string().let {
                    val data = Gson().fromJson<ResponseData<out Any?>>(it, type)
                    // oriString keeps the unparsed error text for callers needing fields not
                    // mapped into ResponseData.
                    cont.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply {
                        oriString = it
                    })
                }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
