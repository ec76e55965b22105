/*
 * Resumes a suspended coroutine from a Retrofit callback, calling the continuation once for each
 * outcome. A thrown transport error or a 2xx body is handed back unchanged. A non-2xx response has
 * its error JSON parsed with Gson into a ResponseData, whose code, message and data, plus the raw
 * text, become a FlashErrorResponseX thrown into the caller.
 */
package com.velmebex.express.login.datasource

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginResultCallbackAlt(private val cont: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    /**
     * Codes 200 to 299 take this branch, and an empty success body such as a 204 yields a null
     * result.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (response.isSuccessful) {
            val body = response.body()
            cont.resume(body)
        } else {
            // Parse the error body and resume with it as a FlashErrorResponseX
            val errorResponse: ResponseData<*>
            var errorMessage: String? = null
            // Falls back to the second token only if the first throws. When both fail, that
            // failure is passed on and the return prevents a second resume from the parsing block.
            val type: Type = try {
                LoginResultCallbackAltToken1().type
            } catch (t1: Throwable) {
                try {
                    LoginResultCallbackAltToken2().type
                } catch (t2: Throwable) {
                    cont.resumeWithException(t2)
                    return
                }
            }
            try {
                // Keeping the text in errorMessage lets it serve both Gson and oriString. A null
                // or empty body parses to null, which throws on assignment to the non-null
                // errorResponse and reaches the catch.
                errorMessage = response.errorBody()?.string()
                errorResponse = Gson().fromJson(errorMessage, type)
                cont.resumeWithException(
                    FlashErrorResponseX(
                        errorResponse.code,
                        errorResponse.message,
                        errorResponse.data
                    ).apply {
                        oriString = errorMessage
                    }
                )
            } catch (t: Throwable) {
                cont.resumeWithException(t)
            }
        }
    }
}
