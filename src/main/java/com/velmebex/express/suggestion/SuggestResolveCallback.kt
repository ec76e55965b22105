/*
 * Resumes a suspended coroutine from a Retrofit call. Successful responses yield the body, and
 * failures and non-2xx responses yield an exception. A non-2xx error body is read once and parsed
 * as ResponseData, using the first TypeToken that can be built. It is then thrown as
 * FlashErrorResponseX, with the raw text kept in oriString.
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

class SuggestResolveCallback(private val cont: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                val type: Type = try {
                    SuggestResolveCallbackType1().type

                } catch (e: Throwable) {
                    try {
                        SuggestResolveCallbackType2().type

                    } catch (e1: Throwable) {
                        cont.resumeWithException(e1)
                        // Returning avoids a second resume further down.
                        return
                    }
                }
                // An absent or empty body makes Gson return null, so reading rspData throws and
                // the outer catch resumes with that exception.
                val json = response.errorBody()?.string()
                val gson = Gson()
                val rspData = gson.fromJson<ResponseData<*>>(json, type)
                val error = FlashErrorResponseX(rspData.code, rspData.message, rspData.data)
                error.oriString = json
                cont.resumeWithException(error)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
