/*
 * Bridges a Retrofit call to a waiting coroutine by resuming its CancellableContinuation on each
 * path. Transport failures pass straight through, and a successful response yields the non-null
 * body. Any other status has its error body read as text and decoded by Gson. The decode uses the
 * type from DeleteInvoiceRiseType11, or from DeleteInvoiceRiseType12 if the first token cannot be
 * built, and the result is delivered as a FlashErrorResponseX.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
internal class DeleteInvoiceRiseCallback1(
        private val cont: CancellableContinuation<Any>
) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                DeleteInvoiceRiseType11().type
            } catch (t: Throwable) {
                try {
                    DeleteInvoiceRiseType12().type
                } catch (tt: Throwable) {
                    cont.resumeWithException(tt)
                    // Returning here stops the parsing block below from resuming the continuation
                    // a second time, which a CancellableContinuation rejects.
                    return
                }
            }
            try {
                val errorResponseBody = response.errorBody()
                // string() consumes the body stream, so this text is the only copy and is kept in
                // oriString for callers.
                val responseBodyStr = errorResponseBody?.string()
                val responseData: ResponseData<*> = Gson().fromJson(responseBodyStr, type)
                cont.resumeWithException(
                        FlashErrorResponseX(
                                code = responseData.code,
                                message = responseData.message,
                                data = responseData.data
                        ).also {
                            it.oriString = responseBodyStr
                        }
                )
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }
}
