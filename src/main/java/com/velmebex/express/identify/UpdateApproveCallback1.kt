/*
 * Bridges a Retrofit Callback into a suspended coroutine. A successful reply with a body resumes
 * the continuation with that body. A transport failure, a missing body or a non-2xx reply resumes
 * it with an exception instead. On error replies the raw error body is parsed as ResponseData and
 * rethrown as FlashErrorResponseX, so the coroutine side sees the server's code, message and data
 * rather than only an HTTP status.
 */
package com.velmebex.express.identify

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

class UpdateApproveCallback1(val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if(response.isSuccessful){
            val body = response.body()
            // A 2xx reply without content, such as 204, becomes an exception here, because a
            // CancellableContinuation<Any> cannot be resumed with null.
            if (body != null) {
                cont.resume(body)
            } else {
                cont.resumeWithException(NullPointerException("Response body is null"))
            }
        } else {
            // Fall back to a second type token if resolving the first one fails
            val type: Type = try {
                object : TypeToken<ResponseData<out Any>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                } catch (e2: Throwable) {
                    cont.resumeWithException(e2)
                    return
                }
            }
            try {
                // string() consumes the error stream, so the text captured here is the only copy,
                // and it is attached to the error as oriString.
                val bodyString = response.errorBody()?.string()
                // If the error body is absent, fromJson yields null and reading result.code
                // throws; the catch below forwards that throw instead of a FlashErrorResponseX.
                val result = Gson().fromJson<ResponseData<*>>(bodyString, type)
                val error = FlashErrorResponseX(result.code, result.message, result.data)
                error.oriString = bodyString
                cont.resumeWithException(error)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
