/*
 * Resumes a coroutine awaiting SelectAll from a Retrofit Callback. Logic matches
 * SelectAllCallback, but it uses its own A/B type token pair for decoding error bodies. Transport
 * errors resume with the throwable, and successes resume with the body. HTTP errors become
 * FlashErrorResponseX built from the parsed code, message and data, with oriString holding the raw
 * error text.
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

class SelectAllSecondCallback(private val cont: CancellableContinuation<SelectAll>): Callback<SelectAll> {

    override fun onFailure(call: Call<SelectAll>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<SelectAll>, response: Response<SelectAll>) {
        if (response.isSuccessful) {
            // !! on a null body throws inside runCatching, so the coroutine fails with
            // NullPointerException.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // The B token is tried only if constructing the A token throws; a second failure is
            // delivered and return stops further work.
            val errorType = try {
                SelectAllSecondCallbackErrorTypeA().type
            } catch (e: Throwable) {
                try {
                    SelectAllSecondCallbackErrorTypeB().type
                } catch (ee: Throwable) {
                    cont.resumeWithException(ee)
                    return
                }
            }
            try {
                // string() consumes the error body once; a null body leads to a null parse result,
                // and data.code then throws into the catch.
                val errorString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<SelectAll>>(
                    errorString, errorType
                )
                cont.resumeWithException(FlashErrorResponseX(
                    data.code, data.message, data.data
                ).also { it.oriString = errorString })
            } catch (e: Throwable) {
                // Any exception from reading or decoding is passed through unchanged.
                cont.resumeWithException(e)
            }
        }
    }
}
