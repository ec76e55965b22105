/*
 * Completes a waiting coroutine from Retrofit's asynchronous callbacks via the
 * CancellableContinuation supplied at construction. Transport exceptions resume it exceptionally
 * unchanged, and a 2xx reply resumes it with the body. A non-2xx reply has its error body read as
 * text, decoded by Gson into ResponseData, and delivered as a FlashErrorResponseX whose oriString
 * keeps that text.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class GetConfigFallbackCallback(private val cont: CancellableContinuation<Any>) : Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
			// runCatching wraps the !! so that a null body becomes a failed Result instead of an
			// exception escaping the callback.
			cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Build the error body type, retrying once before failing the call
            val type = try {
                object : TypeToken<ResponseData<*>>() {}.type
            } catch (e: Throwable) {
                try {
                    object : TypeToken<ResponseData<*>>() {}.type
                }catch(ee:Throwable){
                    cont.resumeWithException(ee)
                    return
                }
            }
            try {
                val string=response.errorBody()?.string()
				val responseData = Gson().fromJson<ResponseData<*>>(
					string,
					type
				)
				val flashErrorResponse = FlashErrorResponseX(
					responseData.code,
					responseData.message,
					responseData.data
				)
				flashErrorResponse.oriString = string
				cont.resumeWithException(flashErrorResponse)
            } catch (e: Throwable) {
                // Failures while reading or decoding the error body replace the
                // FlashErrorResponseX with the exception that caused them.
                cont.resumeWithException(e)
            }
        }
    }
}
