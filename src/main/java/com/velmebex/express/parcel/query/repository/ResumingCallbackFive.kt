/*
 * Bridges a Retrofit Callback to a suspended coroutine by resuming the given continuation with the
 * call's outcome. Transport failures resume with their throwable and successful responses resume
 * with the body. Unsuccessful responses have their error body parsed by Gson into ResponseData,
 * then resume with a FlashErrorResponseX built from its code, message and data.
 */
package com.velmebex.express.parcel.query.repository

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ResumingCallbackFive(private val it: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        it.resumeWithException(throwable)
    }

    /**
     * The two tokens capture the same ResponseData<*> type and differ only by name.
     */
    class ErrorTypeTokenPrimary : TypeToken<ResponseData<*>>()
    class ErrorTypeTokenFallback : TypeToken<ResponseData<*>>()

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // runCatching turns a null success body into a resumed NullPointerException instead of
            // an exception thrown inside the callback.
            it.resumeWith(runCatching { response.body()!! })
            return
        }
        /**
         * If the primary token's type cannot be resolved, the fallback is tried; if that also
         * throws, the coroutine resumes with that error.
         */
        val errType = try {
            ErrorTypeTokenPrimary().type
        } catch (ignored: Throwable) {
            try {
                ErrorTypeTokenFallback().type
            } catch (throwable: Throwable) {
                it.resumeWithException(throwable)
                return
            }
        }
        // Decode the error body and resume with it as a FlashErrorResponseX
        try {
            // A null or empty error body makes Gson return null, so reading code throws into the
            // catch below.
            var oriStr:String? = response.errorBody()?.string()
            val prettyObj = Gson().fromJson<ResponseData<*>>(oriStr, errType)
            val newException = FlashErrorResponseX(prettyObj.code, prettyObj.message, prettyObj.data)
            newException.oriString = oriStr
            it.resumeWithException(newException)
        } catch (e: Throwable) {
            it.resumeWithException(e)
        }
    }
}
