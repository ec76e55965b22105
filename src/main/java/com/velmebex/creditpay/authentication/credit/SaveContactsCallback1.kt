/*
 * Resumes a suspended coroutine from a Retrofit callback. Transport failures pass straight through
 * to cont. A success must carry a body. Error responses are decoded by Gson into a ResponseData
 * envelope and raised as FlashErrorResponseX.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes [cont] with the response body, or with the error body parsed into a [FlashErrorResponseX].
 */
class SaveContactsCallback1(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A null success body makes !! throw NullPointerException, and runCatching hands that
            // to cont as a failure rather than resuming with null.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Type2 is built only if Type1 throws; when both throw, the return prevents a second
            // resume.
            var jsonType: java.lang.reflect.Type? = null
            try {
                jsonType = SaveContactsCallback1Type1().type
            } catch (t: Throwable) {
                try {
                    jsonType = SaveContactsCallback1Type2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    return
                }
            }
            try {
                // ori keeps the consumed error text for oriString; missing or malformed JSON
                // throws below and reaches cont through the catch.
                val ori = response.errorBody()?.string()
                val resp = Gson().fromJson<ResponseData<Any?>>(ori, jsonType!!)
                cont.resumeWithException(FlashErrorResponseX(resp.code, resp.message, resp.data).apply {
                    this.oriString = ori
                })
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }

}
