/*
 * Resumes a suspended coroutine from Retrofit's callback, once for each outcome. A network failure
 * resumes with the throwable. A 2xx response resumes with its body, and a null body fails with a
 * NullPointerException captured by runCatching. Any other status has its error text parsed by Gson
 * into ResponseData and is rethrown to the caller as a FlashErrorResponseX whose oriString keeps
 * that text.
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

internal class IdCardBackOcrCallback4(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Falls back to a second type token if the first cannot be resolved
            val type: Type = try {
                // Both tokens describe ResponseData<Any>, so whichever resolves gives Gson the
                // same parse target.
                IdCardBackOcrCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    IdCardBackOcrCallback4Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            // Everything that can fail while reading or parsing is inside this try, so the caller
            // always gets an exception and is never left suspended.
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
                cont.resumeWithException(e)
            }
        }
    }

}
