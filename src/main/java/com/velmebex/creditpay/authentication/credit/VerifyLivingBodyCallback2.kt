package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Same flow as VerifyLivingBodyCallback1, but error-body types come from
 * VerifyLivingBodyResponseType4 and 5.
 */
class VerifyLivingBodyCallback2(private val cont: CancellableContinuation<Any>): Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to the second token if the first fails
            kotlin.runCatching {
                VerifyLivingBodyResponseType4().type
            }.recoverCatching {
                VerifyLivingBodyResponseType5().type
            }.onFailure {
                cont.resumeWith(Result.failure(it))
                // A non-local return from onResponse through the inline lambda.
                return
            }.onSuccess {
                kotlin.runCatching {
                    val errorJson = response.errorBody()?.string()
                    val gson = Gson()
                    // A null or empty error body parses to null. The exception from reading its
                    // fields is resumed as the failure.
                    val parseJson = gson.fromJson<ResponseData<out Any>>(errorJson, it)
                    val flashException = FlashErrorResponseX(parseJson.code, parseJson.message, parseJson.data)
                    // Keeps the unparsed error JSON on the exception.
                    flashException.oriString = errorJson
                    cont.resumeWith(Result.failure(flashException))
                }.onFailure {
                    cont.resumeWith(Result.failure(it))
                }
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }
}
