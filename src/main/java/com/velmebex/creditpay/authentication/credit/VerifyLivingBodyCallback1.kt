package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Resumes cont with the body on success, with FlashErrorResponseX for a parsed error body, or with
 * the raw exception otherwise.
 */
class VerifyLivingBodyCallback1(private val cont: CancellableContinuation<Any>): Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error body type, falling back to the second token if the first fails
            kotlin.runCatching {
                VerifyLivingBodyResponseType1().type
            }.recoverCatching {
                VerifyLivingBodyResponseType2().type
            }.onFailure {
                cont.resumeWith(Result.failure(it))
                // A non-local return from onResponse, since onFailure's lambda is inline.
                return
            }.onSuccess {
                kotlin.runCatching {
                    val errorJson = response.errorBody()?.string()
                    val gson = Gson()
                    // Uses the error-body type resolved above. A null or empty body makes fromJson
                    // return null, and the resulting exception is resumed as a failure.
                    val parseJson = gson.fromJson<ResponseData<out Any>>(errorJson, it)
                    val flashException = FlashErrorResponseX(parseJson.code, parseJson.message, parseJson.data)
                    // The raw error JSON travels with the exception.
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
