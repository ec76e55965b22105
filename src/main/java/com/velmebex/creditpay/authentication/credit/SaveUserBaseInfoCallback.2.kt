package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts a Retrofit callback to a suspended coroutine. Each path resumes cont with the response
 * body, a parsed server error, or the thrown exception.
 */
class SaveUserBaseInfoCallback(private val cont: CancellableContinuation<Any>): Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(Result.success(response.body()!!))
        } else {
            // Resolve the error body type, falling back to the second token if the first fails
            kotlin.runCatching {
                SaveUserBaseInfoResponseType1().type
            }.recoverCatching {
                SaveUserBaseInfoResponseType2().type
            }.onFailure {
                cont.resumeWith(Result.failure(it))
                // Because onFailure's lambda is inline, this return leaves onResponse itself.
                return
            }.onSuccess {
                kotlin.runCatching {
                    val errorJson = response.errorBody()?.string()
                    val gson = Gson()
                    // The TypeToken carries ResponseData's generic argument, which erasure would
                    // drop. If the error body is null or empty, fromJson yields null and reading
                    // code throws. runCatching catches that and resumes with the failure.
                    val parseJson = gson.fromJson<ResponseData<out Any>>(errorJson, it)
                    val flashException = FlashErrorResponseX(parseJson.code, parseJson.message, parseJson.data)
                    // Keeps the unparsed error JSON on the exception alongside code, message and
                    // data.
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
