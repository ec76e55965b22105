/*
 * Lets a suspended coroutine await a Retrofit call by resuming it from the callback. 2xx responses
 * resume with their body. Other statuses parse the error body through Gson as ResponseData, with
 * ContinuationErrorTypeEA or, if that throws, ContinuationErrorTypeEB, and resume with a
 * FlashErrorResponseX failure. Call failures are resumed unchanged.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ContinuationCallbackE(
        private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // Through !! a null body, for example from a 204, resumes as a NullPointerException
            // failure, never as null.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Any failure while resolving the type or parsing the error body is passed on as the failure itself
            runCatching {
                ContinuationErrorTypeEA().type
            }.recoverCatching {
                ContinuationErrorTypeEB().type
            }.mapCatching {
                // A null error body yields a null string, which Gson parses to null, so reading
                // code throws and onFailure below resumes with that exception.
                response.errorBody()?.string().run errorString@{
                    Gson().fromJson<ResponseData<*>>(this, it).run {
                        FlashErrorResponseX(code, message, data).apply {
                            // The labelled this is the raw body text, kept on the error for
                            // callers that need it unparsed.
                            oriString = this@errorString
                        }.run {
                            continuation.resumeWith(Result.failure(this))
                        }
                    }
                }
            }.onFailure {
                it.run {
                    continuation.resumeWith(Result.failure(this))
                }
            }
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        throwable.run {
            continuation.resumeWith(Result.failure(this))
        }
    }
}
