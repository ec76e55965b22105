/*
 * Turns a Retrofit callback into a resumption of the suspended coroutine cont. Transport failures
 * are resumed into it unchanged. A successful response yields its body, even when that body is
 * null. An error body is decoded by Gson into a ResponseData envelope and raised as
 * FlashErrorResponseX.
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
class SaveCertificationCallback1(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resume(response.body())
        } else {
            // The Type2 token is tried only when constructing Type1 throws; if Type2 also throws,
            // cont gets that throwable and the return ends the call.
            var jsonType: java.lang.reflect.Type? = null
            try {
                jsonType = SaveCertificationCallback1Type1().type
            } catch (t: Throwable) {
                try {
                    jsonType = SaveCertificationCallback1Type2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    return
                }
            }
            try {
                // The error body can be read only once, so its text is kept in ori and attached as
                // oriString; null or malformed JSON fails below and reaches cont through the
                // catch.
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
