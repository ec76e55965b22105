/*
 * Adapts a Retrofit Callback to a CancellableContinuation so a suspending caller receives the
 * result. A successful response resumes with its body. A network failure resumes with the original
 * throwable. Any other status has its error body decoded as ResponseData, and the code, message
 * and data are wrapped in a FlashErrorResponseX that also carries the unparsed string.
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

class UploadImageCallback2(private val cont: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A missing body makes !! throw inside runCatching, so the coroutine fails with
            // NullPointerException instead of the callback crashing.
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
                // A null error body gives a null result, and then responseData.code throws.
                // Malformed JSON throws from Gson itself. Either way the continuation resumes with
                // that exception.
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
