/*
 * A Retrofit Callback that resumes an untyped call's coroutine. A failure resumes with its
 * throwable, a success with its non-null body, and an error response with a FlashErrorResponseX.
 * That error is decoded with HttpCallResponseDataType6, falling back to HttpCallPlainBodyType6.
 */
package com.velmebex.core.netx.extensions

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HttpCallResumeCallback2(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
    override fun onFailure(call: Call<Any?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if(response.isSuccessful){
            // A null body makes !! throw, and runCatching resumes with that exception.
            continuation.resumeWith(runCatching { response.body()!! })
        }else {
            //请求错误拦截判断两种类型
            val errorType =
                try {
                    HttpCallResponseDataType6().getType()//getTYPE判断类型
                }catch (e: Throwable){
                    try {
                        HttpCallPlainBodyType6().getType()
                    }catch (e1: Throwable){
                        continuation.resumeWithException(e1)
                        // Returning here skips decoding once the continuation has failed.
                        return
                    }
                }
            try {
                val errorString = response.errorBody()?.string()
                // A missing or malformed error body throws here, and the catch resumes with that
                // exception instead of FlashErrorResponseX.
                val errorResponse = Gson().fromJson<ResponseData<*>>(errorString, errorType)
                continuation.resumeWithException(
                    FlashErrorResponseX(errorResponse.code, errorResponse.message, errorResponse.data).apply {
                        oriString = errorString
                    }
                )
                return
            }catch (e:Throwable){
                continuation.resumeWithException(e)
            }
        }
    }
}
