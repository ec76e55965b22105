/*
 * Adapts a Retrofit callback to a suspended coroutine, with each outcome ending in one resume of
 * the held continuation. A non-null successful body is the result. Network failures, null bodies
 * and non-2xx statuses resume as exceptions. Error JSON goes through Gson as ResponseData, typed
 * by GetMyBillCallback4Type1 or, if that throws, GetMyBillCallback4Type2. It is then thrown to the
 * caller as FlashErrorResponseX with the raw body text attached.
 */
package com.velmebex.creditpay.bill.bill

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetMyBillCallback4(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    /**
     * Errors that Retrofit raises during transport or request handling are forwarded to the caller
     * unchanged.
     */
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body is resumed as a failure.
            val body = response.body()
            if (body != null) cont.resume(body) else cont.resumeWithException(NullPointerException("Response body is null"))
        } else{
            // The error body is parsed as ResponseData and resumed as a FlashErrorResponseX failure.
            val errorType = try {
                GetMyBillCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    GetMyBillCallback4Type2().type
                } catch (throwable: Throwable) {
                    cont.resumeWithException(throwable)
                    // Returning makes the catch type Nothing, keeping errorType a Type and
                    // preventing a second resume.
                    return
                }
            }
            try {
                // string() consumes the error body. If the body is null or empty, Gson yields
                // null, and the code read throws into the catch below.
                val oriString = response.errorBody()?.string()
                val responseData = Gson().fromJson<ResponseData<*>>(oriString, errorType)
                val data = FlashErrorResponseX(responseData.code, responseData.message, responseData.data)

                cont.resumeWithException(data.apply { this.oriString = oriString })
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
