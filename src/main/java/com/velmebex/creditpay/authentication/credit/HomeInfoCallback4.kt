/*
 * Turns a Retrofit callback into a coroutine resumption, with each path resuming the continuation
 * once. Failures resume with the thrown error. A 2xx response resumes with its body, and a null
 * body becomes a NullPointerException result through the assertion inside runCatching. A non-2xx
 * response has its error text parsed by Gson into ResponseData and is delivered as a
 * FlashErrorResponseX whose oriString keeps the unparsed body.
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

internal class HomeInfoCallback4(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Falls back to a second type token if the first cannot be resolved
            val type: Type = try {
                HomeInfoCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    HomeInfoCallback4Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    // Returning here keeps the continuation from being resumed again by the parse
                    // step.
                    return
                }
            }
            try {
                val string = response.errorBody()?.string()
                // A null or empty error body makes Gson return null, so reading obj.code throws
                // and the catch below resumes with that exception.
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
