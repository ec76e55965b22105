/*
 * Adapts a Retrofit Callback to a suspended coroutine. A 2xx response resumes cont with the body,
 * while a transport failure or an error response resumes it with an exception. Error bodies are
 * parsed as ResponseData and raised as FlashErrorResponseX, holding the code, message, data and
 * raw JSON.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class SaveCustomerInquiryCallback(private val cont: CancellableContinuation<Any?>) :
    Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed result instead of letting a throw escape
            // the callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                val type: Type = try {
                    SaveCustomerInquiryResponseType1().type

                } catch (e: Throwable) {
                    try {
                        SaveCustomerInquiryResponseType2().type

                    } catch (e1: Throwable) {
                        cont.resumeWithException(e1)
                        // Returning here stops the code below from resuming the continuation a
                        // second time.
                        return
                    }
                }
                val json = response.errorBody()?.string()
                val gson = Gson()
                val rspData = gson.fromJson<ResponseData<*>>(json, type)
                val error = FlashErrorResponseX(rspData.code, rspData.message, rspData.data)
                error.oriString = json
                cont.resumeWithException(error)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
