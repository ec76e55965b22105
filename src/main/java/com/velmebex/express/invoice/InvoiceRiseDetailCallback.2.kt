/*
 * Adapts a Retrofit Callback into a suspended coroutine waiting for an InvoiceRiseDetail. A
 * transport failure resumes the continuation with the thrown error. A success resumes it with the
 * body. An HTTP error status decodes its error body as ResponseData and raises it as
 * FlashErrorResponseX. The decoding type comes from the A token, or from the B token if building A
 * throws.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InvoiceRiseDetailCallback(private val cont: CancellableContinuation<InvoiceRiseDetail>): Callback<InvoiceRiseDetail> {

    override fun onFailure(call: Call<InvoiceRiseDetail>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<InvoiceRiseDetail>, response: Response<InvoiceRiseDetail>) {
        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so the coroutine resumes with that
            // NullPointerException instead of the callback throwing.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // If both tokens throw, B's exception resumes the coroutine and the return skips
            // decoding.
            val errorType = try {
                InvoiceRiseDetailCallbackErrorTypeA().type
            } catch (e: Throwable) {
                try {
                    InvoiceRiseDetailCallbackErrorTypeB().type
                } catch (ee: Throwable) {
                    cont.resumeWithException(ee)
                    return
                }
            }
            try {
                // A missing error body gives a null string, Gson returns null for it, and
                // data.code then throws into the catch below.
                val errorString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<InvoiceRiseDetail>>(
                    errorString, errorType
                )
                // oriString keeps the raw text, since string() consumes the body and cannot be
                // read again.
                cont.resumeWithException(FlashErrorResponseX(
                    data.code, data.message, data.data
                ).also { it.oriString = errorString })
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
