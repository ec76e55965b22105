/*
 * Bridges a Retrofit callback into a suspended coroutine. Every path resumes the continuation
 * once: with the body on success, or with an exception otherwise. Transport failures pass through
 * unchanged. For non-2xx responses, the error body is parsed as ResponseData and thrown as a
 * FlashErrorResponseX whose oriString keeps the raw text.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UploadImageCallback1(private val cont: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed result, a NullPointerException from !!,
            // instead of throwing inside the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            var mType: Type
            try {
                mType = object : TypeToken<ResponseData<out Any>>() {}.type
            } catch (e: Throwable) {
                try {
                    mType = object : TypeToken<ResponseData<out Any>>() {}.type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            try {
                // Turn the error body into a FlashErrorResponseX carrying the raw text
                val originString = response.errorBody()?.string()
                // If the error body is absent, fromJson returns null and reading code throws. If
                // the body is not JSON, fromJson throws. Both cases land in the catch below.
                val responseData = Gson().fromJson<ResponseData<*>>(originString, mType)
                val exception = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                exception.oriString = originString
                cont.resumeWithException(exception)

            } catch (e: Throwable) {
                cont.resumeWithException(e)
                return
            }
        }
    }

}
