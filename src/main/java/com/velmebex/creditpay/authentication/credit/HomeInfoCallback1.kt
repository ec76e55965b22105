/*
 * Adapts a Retrofit callback into a suspended coroutine so that every outcome resumes the
 * continuation once. A network failure resumes with its throwable, and a 2xx response resumes with
 * the body, which may be null here. Any other status has its error body read as text and parsed by
 * Gson into ResponseData. It then reaches the caller as a FlashErrorResponseX holding the code,
 * message, data and raw string.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class HomeInfoCallback1(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A missing body resumes the caller with null rather than failing.
            cont.resume(response.body())
        } else {
            // Falls back to a second type token if the first cannot be resolved
            val type: Type = try {
                HomeInfoCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    HomeInfoCallback1Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            try {
                // string() consumes the error body, so it is read once and the same text is used
                // both for parsing and for oriString.
                val string = response.errorBody()?.string()
                val obj= Gson().fromJson<ResponseData<Any>>(string, type)
                cont.resumeWithException(
                    FlashErrorResponseX(
                        obj.code,
                        obj.message,
                        obj.data
                    ).apply { oriString=string })
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }

}
