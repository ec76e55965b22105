/*
 * Bridges a Retrofit Callback for SelectAll into a suspended coroutine. A network failure resumes
 * with its throwable. A successful response resumes with the non-null body. A non-success status
 * parses the error body as ResponseData and resumes with a FlashErrorResponseX carrying code,
 * message, data and the raw text.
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

class SelectAllCallback(private val cont: CancellableContinuation<SelectAll>): Callback<SelectAll> {

    override fun onFailure(call: Call<SelectAll>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<SelectAll>, response: Response<SelectAll>) {
        if (response.isSuccessful) {
            // A null body throws at !!; runCatching wraps that exception into the Result used to
            // resume.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // The B token is used only when constructing the A token throws; if B also throws,
            // that exception is delivered and decoding is skipped.
            val errorType = try {
                SelectAllCallbackErrorTypeA().type
            } catch (e: Throwable) {
                try {
                    SelectAllCallbackErrorTypeB().type
                } catch (ee: Throwable) {
                    cont.resumeWithException(ee)
                    return
                }
            }
            try {
                // A null error body yields a null string, which Gson maps to null, so the data
                // access below throws and lands in the catch.
                val errorString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<SelectAll>>(
                    errorString, errorType
                )
                cont.resumeWithException(FlashErrorResponseX(
                    data.code, data.message, data.data
                ).also { it.oriString = errorString })
            } catch (e: Throwable) {
                // Read or parse failures reach the caller as they are, not wrapped.
                cont.resumeWithException(e)
            }
        }
    }
}
