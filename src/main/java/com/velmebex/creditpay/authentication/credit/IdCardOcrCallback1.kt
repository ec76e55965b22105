/*
 * Wraps a Retrofit callback around a suspended coroutine so that each outcome resumes the
 * continuation once. A failed call resumes with its throwable, and a 2xx response resumes with the
 * body, which may be null. Any other status has its error body read as text, parsed by Gson into
 * ResponseData and delivered as a FlashErrorResponseX holding the code, message, data and original
 * string.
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

internal class IdCardOcrCallback1(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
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
                IdCardOcrCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    IdCardOcrCallback1Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            try {
                // A null error body gives a null string. Gson then returns null, and reading
                // obj.code throws into the catch below.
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
