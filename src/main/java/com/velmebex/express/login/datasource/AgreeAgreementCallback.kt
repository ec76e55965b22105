/*
 * Bridges a Retrofit Callback into a suspended coroutine by resuming the CancellableContinuation.
 * A transport failure resumes it with the thrown error, and a successful status resumes it with
 * the body. Any other status has its error body parsed as ResponseData and resumed as a
 * FlashErrorResponseX.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AgreeAgreementCallback(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes the !! throw, and runCatching turns that into a failed resume
            // instead of an exception escaping onResponse.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error payload type, falling back to a second type token
            val errorDataType = kotlin.runCatching {
                AgreeAgreementErrorType().type
            }.getOrElse {
                kotlin.runCatching {
                    AgreeAgreementErrorTypeFallback().type
                }.getOrElse {
                    cont.resumeWithException(it)
                    // The coroutine has already been resumed here, so returning stops the parse
                    // from running without a type.
                    return
                }
            }
            kotlin.runCatching {
                val errStr = response.errorBody()?.string()
                val errData = Gson().fromJson<ResponseData<*>>(errStr, errorDataType)
                val errRes = FlashErrorResponseX(errData.code, errData.message, errData.data)
                // string() consumes the one-shot error body, so oriString keeps that raw text
                // alongside the parsed code, message and data.
                errRes.oriString = errStr
                cont.resumeWithException(errRes)
            }.getOrElse {
                // A missing or malformed error body reaches the caller as the parsing exception
                // instead.
                cont.resumeWithException(it)
            }
        }
    }
}
