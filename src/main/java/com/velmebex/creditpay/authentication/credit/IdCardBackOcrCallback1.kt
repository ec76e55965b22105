/*
 * Connects a Retrofit callback to a suspended coroutine, resuming the continuation once on every
 * path. A transport error resumes with its throwable, and a 2xx response resumes with its body or,
 * when the body is null, with a NullPointerException result. A non-2xx response has its error body
 * parsed by Gson into ResponseData and is thrown to the caller as a FlashErrorResponseX carrying
 * the code, message, data and raw text.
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

internal class IdCardBackOcrCallback1(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns the null-body NullPointerException into a failure result instead
            // of letting it throw out of onResponse.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Falls back to a second type token if the first cannot be resolved
            val type: Type = try {
                IdCardBackOcrCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    IdCardBackOcrCallback1Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            try {
                val string = response.errorBody()?.string()
                val obj= Gson().fromJson<ResponseData<Any>>(string, type)
                cont.resumeWithException(
                    FlashErrorResponseX(
                        obj.code,
                        obj.message,
                        obj.data
                    ).apply { oriString=string })
            } catch (e: Throwable) {
                // Malformed JSON from the server reaches the caller as Gson's parse exception, not
                // as a FlashErrorResponseX.
                cont.resumeWithException(e)
            }
        }
    }

}
