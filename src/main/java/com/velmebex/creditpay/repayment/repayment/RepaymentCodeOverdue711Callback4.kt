/*
 * Resumes a coroutine continuation from Retrofit callback events: failures and non-2xx responses
 * resume it with an exception, and 2xx responses resume it with the body. The error body's generic
 * type comes from the named TypeToken subclasses. The captured ResponseData type lets Gson parse
 * the error text into a FlashErrorResponseX.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class RepaymentCodeOverdue711Callback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
        cont.resumeWith(runCatching { response.body()!! })
    } else {
        // If the first token cannot be built, the second is tried; if that also throws, the
        // continuation resumes with its exception and the method returns before parsing.
        val type = try {
            RepaymentCodeOverdue711Callback4Type1().type
        } catch (throwable: Throwable) {
            try {
                RepaymentCodeOverdue711Callback4Type2().type
            } catch (throwable: Throwable) {
                cont.resumeWithException(throwable)
                return
            }
        }
        try {
            var errorResponse: String? = null
            response.errorBody()?.let {
                errorResponse = it.string()
            }
            val data = Gson().fromJson<ResponseData<*>>(errorResponse, type)
            val errorResponseX = FlashErrorResponseX(data.code, data.message, data.data)
            errorResponseX.oriString = errorResponse
            cont.resumeWithException(errorResponseX)
        } catch (throwable: Throwable) {
            cont.resumeWithException(throwable)
        }
    }
    }
}
