/*
 * Resumes a suspended coroutine from a Retrofit callback. It resumes with the body on success and
 * with the throwable on a transport failure. For non-2xx responses it resumes with a
 * FlashErrorResponseX built from the Gson-parsed error body.
 */
package com.velmebex.express.main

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

class ContinuationCallbackAlt(private val continuation: CancellableContinuation<Any?>) :
    Callback<Any?> {

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Token D is tried first, and token E only if D throws. If both throw, the failure
            // resumes the coroutine and onResponse returns.
            val responseType: Type = runCatching { ResponseDataTokenD().type }
                .recoverCatching { ResponseDataTokenE().type }
                .getOrElse {
                    continuation.resumeWithException(it)
                    return
                }
            
            runCatching {
                val json = response.errorBody()?.string()
                // A missing error body makes fromJson return null, so reading parsed.code throws,
                // as does an unparsable body. onFailure then resumes with that exception instead
                // of a FlashErrorResponseX.
                val parsed = Gson().fromJson<ResponseData<*>>(json, responseType)
                val ex = FlashErrorResponseX(parsed.code, parsed.message, parsed.data)
                ex.oriString = json
                continuation.resumeWithException(ex)
            }.onFailure {
                continuation.resumeWithException(it)
            }
        }
    }

    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }
}
