/*
 * Completes a waiting coroutine from a Retrofit call. Success resumes with the non-null body, and
 * a network failure resumes with that throwable. An HTTP error becomes FlashErrorResponseX, built
 * from the error body decoded as ResponseData, with the raw JSON kept in oriString.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SuggestResolveErrorCallback(private val cont: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // SuggestResolveErrorType1 is tried first, and SuggestResolveErrorType2 is used
                // only if building the first throws.
                val type: Type = try {
                    SuggestResolveErrorType1().type

                } catch (e: Throwable) {
                    try {
                        SuggestResolveErrorType2().type

                    } catch (e1: Throwable) {
                        cont.resumeWithException(e1)
                        return
                    }
                }
                val json = response.errorBody()?.string()
                val gson = Gson()
                val rspData = gson.fromJson<ResponseData<*>>(json, type)
                val error = FlashErrorResponseX(rspData.code, rspData.message, rspData.data)
                error.oriString = json
                // Any exception thrown while reading or parsing is caught below and resumed,
                // instead of escaping the callback.
                cont.resumeWithException(error)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
