/*
 * Bridges a Retrofit asynchronous Callback to a suspended coroutine, resuming the given
 * continuation once per callback. Transport failures resume with their throwable and successful
 * responses with the body. A non-2xx response has its error body parsed by Gson as ResponseData
 * JSON, and the coroutine is then failed with a FlashErrorResponseX carrying code, message, data
 * and the raw error text.
 */
package com.velmebex.problem.shipment.impl

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResumeCallback(private val continuation: CancellableContinuation<Any>) :
    Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    @SuppressWarnings("unchecked")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a NullPointerException result, so the coroutine
            // fails instead of the callback thread throwing.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // If building ResponseDataTypeTokenXA or reading its type throws,
                // ResponseDataTypeTokenXB supplies the type instead.
                val type = try {
                    ResponseDataTypeTokenXA().type
                } catch (e: Throwable) {
                    ResponseDataTypeTokenXB().type
                }

                // The error body can be read only once. A missing body leaves string null, Gson
                // then yields null, and the non-null declaration throws into the catch below.
                val string = response.errorBody()?.string()
                val responseData: ResponseData<*> = Gson().fromJson(string, type)
                val flashErrorResponseX = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                flashErrorResponseX.oriString = string
                continuation.resumeWithException(flashErrorResponseX)
            } catch (throwable: Throwable) {
                // Any failure while reading or parsing the error body, such as non-JSON text,
                // resumes with that exception so the coroutine is not left suspended.
                continuation.resumeWithException(throwable)
            }
        }
    }
}
