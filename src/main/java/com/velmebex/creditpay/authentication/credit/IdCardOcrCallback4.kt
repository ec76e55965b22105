/*
 * Adapts a Retrofit callback to a suspended coroutine and resumes cont on each outcome. Transport
 * failures pass straight through. A successful response resumes with its body, which may be null.
 * An error response is parsed by Gson into a ResponseData envelope and raised as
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
class IdCardOcrCallback4(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resume(response.body())
        } else {
            // Type2 is built only if building Type1 throws; if both throw, the return stops a
            // second resume.
            var jsonType: java.lang.reflect.Type? = null
            try {
                jsonType = IdCardOcrCallback4Type1().type
            } catch (t: Throwable) {
                try {
                    jsonType = IdCardOcrCallback4Type2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    return
                }
            }
            try {
                // string() consumes the error stream, so the raw text is kept in ori for
                // oriString; a missing or malformed body throws below and resumes cont through the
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
