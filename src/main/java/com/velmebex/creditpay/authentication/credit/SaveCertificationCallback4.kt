/*
 * Resumes a suspended coroutine from a Retrofit callback. A transport failure is resumed as an
 * exception. A successful response is resumed with its body, null included. An error response is
 * parsed by Gson against a ResponseData token, and its code, message and data become a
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
class SaveCertificationCallback4(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resume(response.body())
        } else {
            // Type1 is tried first and Type2 is tried only if Type1 throws; when both throw, the
            // second throwable resumes cont and the return skips the parsing below.
            var jsonType: java.lang.reflect.Type? = null
            try {
                jsonType = SaveCertificationCallback4Type1().type
            } catch (t: Throwable) {
                try {
                    jsonType = SaveCertificationCallback4Type2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    return
                }
            }
            try {
                // string() consumes the stream, so the raw text is held in ori for oriString; when
                // there is no error body or the JSON is malformed, the step throws and the catch
                // resumes cont.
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
