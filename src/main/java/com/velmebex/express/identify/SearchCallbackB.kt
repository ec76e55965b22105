/*
 * Resumes a suspended coroutine from a Retrofit call: the continuation passed in is resumed from
 * onFailure with the transport error, or from onResponse with the reply's body or a decoded error.
 * Non-2xx replies become a FlashErrorResponseX built from the ResponseData JSON in the error body.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchCallbackB(private val cont: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(
        call: Call<Any>,
        response: Response<Any>
    ) {
        if (response.isSuccessful) {
            // runCatching turns a null body's NullPointerException from !! into a failed Result,
            // which resumeWith delivers as an exception.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Type of the error body; a second token is tried if the first cannot be built
            val type1 = try {
                object : TypeToken<ResponseData<out Any>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                } catch (e2: Throwable) {
                    cont.resumeWithException(e2)
                    return
                }
            }

            runCatching {
                val oriString = response.errorBody()?.string()
                val errBody: ResponseData<*> = Gson().fromJson(oriString, type1)
                val respError =
                    FlashErrorResponseX(errBody.code, errBody.message, errBody.data)
                respError.oriString = oriString
                cont.resumeWithException(respError)
            }.getOrElse {
                // Malformed JSON, a null parse result or a failed read of the error body all end
                // here as the exception.
                cont.resumeWithException(it)
            }
        }
    }
}
