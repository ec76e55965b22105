/*
 * Resumes a suspended coroutine from a Retrofit callback, once per callback. Transport failures
 * pass through unchanged, success resumes with the body, and an error response is decoded by Gson
 * into ResponseData and rethrown as FlashErrorResponseX holding code, message, data and the
 * original text. GetInvoiceTitleListToken4a supplies the Gson type, and GetInvoiceTitleListToken4b
 * is tried only when the first token throws.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetInvoiceTitleListCallback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body from the non-null assertion into a failure result.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Any failure while parsing the error body resumes with that throwable instead
            val error: Throwable = run {
                val type: Type = try {
                    GetInvoiceTitleListToken4a().type
                } catch (t: Throwable) {
                    try {
                        GetInvoiceTitleListToken4b().type
                    } catch (t2: Throwable) {
                        return@run t2
                    }
                }
                try {
                    val errorBodyString = response.errorBody()?.string()
                    // If the body was absent, data comes back null and reading its fields throws
                    // into the catch.
                    val data = Gson().fromJson<ResponseData<Any>>(errorBodyString, type)
                    val errorResponse = FlashErrorResponseX(data.code, data.message, data.data)
                    errorResponse.oriString = errorBodyString
                    cont.resumeWith(Result.failure(errorResponse))
                    // Returning here keeps the continuation from being resumed again after run.
                    return
                } catch (t: Throwable) {
                    t
                }
            }
            cont.resumeWith(Result.failure(error))
        }
    }
}
