/*
 * Bridges a Retrofit callback into a suspended coroutine, resuming the continuation once on every
 * path. A transport failure resumes with its throwable, and a 2xx response resumes with the body.
 * The non-null assertion inside runCatching turns a null body into a NullPointerException result.
 * Any other status has its error body parsed by Gson into ResponseData and rethrown to the caller
 * as a FlashErrorResponseX that also keeps the raw text.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class FaceIdTokenCallback4(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // isSuccessful holds for codes 200 through 299, so a 404 or 500 takes the error branch
        // below.
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Falls back to a second type token if the first cannot be resolved
            val type: Type = try {
                object : TypeToken<ResponseData<Any>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<Any>>() {}.type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    // Returning here stops the parse step from running without a type and from
                    // resuming the continuation a second time.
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
