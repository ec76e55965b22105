/*
 * Turns a Retrofit callback into the result of a suspended coroutine, resuming the held
 * continuation once per callback. Transport failures pass straight through, a successful response
 * resumes with its body, and an error response is parsed with Gson into ResponseData and wrapped
 * in FlashErrorResponseX with the raw text kept. The Gson type comes from
 * GetInvoiceTitleListToken1a, or from GetInvoiceTitleListToken1b if reading the first token
 * throws.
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

class GetInvoiceTitleListCallback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body throws inside runCatching, so the caller gets a failure, never a null
            // value.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Any failure while parsing the error body resumes with that throwable instead
            val error: Throwable = run {
                val type: Type = try {
                    GetInvoiceTitleListToken1a().type
                } catch (t: Throwable) {
                    try {
                        GetInvoiceTitleListToken1b().type
                    } catch (t2: Throwable) {
                        return@run t2
                    }
                }
                try {
                    // string() reads the whole error body, so it can be read only once.
                    val errorBodyString = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any>>(errorBodyString, type)
                    val errorResponse = FlashErrorResponseX(data.code, data.message, data.data)
                    errorResponse.oriString = errorBodyString
                    cont.resumeWith(Result.failure(errorResponse))
                    // Leaves onResponse so the fallback resume below is not reached a second time.
                    return
                } catch (t: Throwable) {
                    t
                }
            }
            cont.resumeWith(Result.failure(error))
        }
    }
}
