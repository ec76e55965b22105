/*
 * Bridges a Retrofit call to a suspended coroutine. A successful response resumes cont with the
 * body. An HTTP error body is parsed as a ResponseData envelope and resumed as a
 * FlashErrorResponseX failure. Transport failures resume unchanged, and each branch resumes cont
 * once.
 */
package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class SaveDeviceAppCallback(private val cont: CancellableContinuation<Any?>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null body makes !! throw inside runCatching, so cont fails with a
            // NullPointerException instead of resuming with null.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // resolve the error envelope type, trying the second token if the first fails
            val errType: Type = try {
                SaveDeviceAppCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    SaveDeviceAppCallback1Type2().type
                } catch (t: Throwable) {
                    cont.resumeWith(Result.failure(t))
                    return
                }
            }
            try {
                val errorBody = response.errorBody()?.string()
                // Shadows the HTTP response. A null or malformed error body throws here or at the
                // field reads below and reaches the catch.
                val response: ResponseData<*> = Gson().fromJson(errorBody, errType)
                // return error response
                val exception = FlashErrorResponseX(response.code, response.message, response.data)
                exception.oriString = errorBody
                cont.resumeWith(Result.failure(exception))
            } catch (t: Throwable) {
                cont.resumeWith(Result.failure(t))
            }
        }
    }

    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWith(Result.failure(throwable))
    }
}
