/*
 * Connects a Retrofit Callback to a CancellableContinuation, resuming the waiting coroutine once
 * per call. Transport failures go straight through, a successful status resumes with the body, and
 * an error status is decoded from the error body into ResponseData and reported as
 * FlashErrorResponseX.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestApproveSingleResult1<T>(private val cont: CancellableContinuation<T>) : Callback<T> {
    override fun onFailure(call: Call<T>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful) {
            // runCatching captures the NullPointerException from an empty body, so the
            // continuation resumes with a failure instead of a value.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // The second token is only used when the first cannot resolve its type
                val type = try {
                    RequestApproveSingleResult1Type1().type
                } catch (e: Throwable) {
                    RequestApproveSingleResult1Type2().type
                }
                // The error body is read once into a string and reused for both parsing and
                // oriString.
                val responseString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<T?>?>(responseString, type)
                cont.resumeWithException(FlashErrorResponseX(data!!.code, data.message, data.data).apply { oriString = responseString })
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
