/*
 * Resumes a suspended coroutine from a Retrofit call. Failures pass straight through, and
 * successful replies resume with their body. Error replies are parsed by Gson into ResponseData
 * using the type from ResponseDataType, or from ResponseDataTypeFallback. They are then delivered
 * as FlashErrorResponseX carrying code, message, data and the raw error text.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ShipmentResponseCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed Result, so the coroutine receives the
            // NullPointerException instead of the callback throwing it.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            val x: Throwable
            try {
                // Use the second token only if the first one cannot resolve its type
                val responseType: Type = try {
                    ResponseDataType().type
                } catch (e1: Throwable) {
                    ResponseDataTypeFallback().type
                }
                val errorBody = response.errorBody()?.string()
                val rdata = com.google.gson.Gson().fromJson<ResponseData<*>>(errorBody, responseType)
                val e = FlashErrorResponseX(rdata.code, rdata.message, rdata.data)
                e.oriString = errorBody
                continuation.resumeWithException(e)
                // Returning skips the resume below, so the continuation is resumed only once.
                return
            } catch (e1: Throwable) {
                // A null or malformed error body makes parsing or reading rdata.code throw, and
                // that error is what the coroutine receives.
                x = e1
            }

            continuation.resumeWithException(x)
        }
    }
}
