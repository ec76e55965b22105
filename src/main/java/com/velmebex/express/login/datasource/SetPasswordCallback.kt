/*
 * Turns a Retrofit callback into a result for a suspended coroutine: a successful response resumes
 * it with the body, and a transport failure resumes it with the thrown error. For an HTTP error,
 * it parses the error body with Gson into ResponseData and resumes with a FlashErrorResponseX
 * built from the code, message, data and raw text.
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
import retrofit2.Response

class SetPasswordCallback(private val cont: CancellableContinuation<Any>) : retrofit2.Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null body into a failed resume instead of a crash inside the
            // callback.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                // If both type tokens fail, it resumes with the second error and returns so the
                // continuation is resumed only once.
                val type: Type = try {
                    SetPasswordErrorType().type
                } catch (e: Throwable) {
                    try {
                        // try fallback
                        SetPasswordErrorTypeFallback().type
                    } catch (e2: Throwable) {
                        cont.resumeWithException(e2)
                        return
                    }

                }

                // A missing error body yields null, so Gson returns null and reading data.code
                // throws, which the outer catch reports.
                val orgiString = response.errorBody()?.string()
                val data = Gson().fromJson<ResponseData<*>>(orgiString, type)
                val responseX = FlashErrorResponseX(
                    data.code,
                    data.message,
                    data.data
                )
                // Keeps the unparsed error text for callers that need more than code and message.
                responseX.oriString = orgiString

                cont.resumeWithException(responseX)

            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
