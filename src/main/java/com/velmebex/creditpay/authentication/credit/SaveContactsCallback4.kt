/*
 * Bridges a Retrofit callback to a suspended coroutine. Transport failures are resumed into cont
 * unchanged. A success resumes with a non-null body. Error responses are parsed by Gson as
 * ResponseData and rethrown as FlashErrorResponseX, which carries the raw text.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes [cont] with the response body, or with the error body parsed into a [FlashErrorResponseX].
 */
class SaveContactsCallback4(val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        cont.resumeWithException(t)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // The !! rejects a null body; runCatching turns the NullPointerException into a
            // failure result instead of letting it escape the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Type1 comes first and Type2 only after Type1 throws; if both throw, cont fails with
            // the second throwable and the return stops here.
            var jsonType: java.lang.reflect.Type? = null
            try {
                jsonType = SaveContactsCallback4Type1().type
            } catch (t: Throwable) {
                try {
                    jsonType = SaveContactsCallback4Type2().type
                } catch (t: Throwable) {
                    cont.resumeWithException(t)
                    return
                }
            }
            try {
                // The error stream can be read once, so its text is stored in ori for oriString;
                // null or malformed JSON throws and is resumed through the catch.
                val ori = response.errorBody()?.string()
                val resp = Gson().fromJson<ResponseData<Any?>>(ori, jsonType!!)
                cont.resumeWithException(FlashErrorResponseX(resp.code, resp.message, resp.data).apply {
                    this.oriString = ori
                })
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }

}
