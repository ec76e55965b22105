/*
 * Same Retrofit-to-coroutine bridge as SingleResultCallback: it resumes its
 * CancellableContinuation with the body on success, with a FlashErrorResponseX parsed from the
 * error body on an HTTP error, or with the throwable on a transport failure. It differs only in
 * taking its parse type from ResponseDataTypeC, with ResponseDataTypeD as the fallback.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

public class SingleResultCallback2(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful response must carry a body; a null body resumes with the NullPointerException.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Parse the error body into a FlashErrorResponseX; any failure is passed on as is
            try {
                // Uses ResponseDataTypeC's type, or ResponseDataTypeD's if reading C's type
                // throws.
                val type = try {
                    ResponseDataTypeC().type
                } catch (ex: Throwable) {
                    ResponseDataTypeD().type
                }
                // A null error body makes Gson return null, so building errorData throws and the
                // outer catch forwards that exception.
                val errorString = response.errorBody()?.string()
                val errorData: ResponseData<*> = Gson().fromJson(errorString, type)
                // The raw error text is attached as oriString so callers can see what the server
                // sent.
                cont.resumeWithException(FlashErrorResponseX(errorData.code, errorData.message, errorData.data).apply { oriString = errorString })
            } catch (ex: Throwable) {
                cont.resumeWithException(ex)
            }
        }
    }

    /**
     * Transport-level failures are rethrown into the suspended caller unchanged.
     */
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }
}
