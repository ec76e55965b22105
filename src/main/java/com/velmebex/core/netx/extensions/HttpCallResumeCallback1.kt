/*
 * A Retrofit Callback that resumes a suspended coroutine with an untyped call's outcome, along the
 * same path as awaitX(). A failure resumes with its throwable, and a successful response with its
 * non-null body. An error response resumes with a FlashErrorResponseX decoded from the error body.
 * The decode type comes from HttpCallResponseDataType5, with HttpCallPlainBodyType5 as the
 * fallback.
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

class HttpCallResumeCallback1(private val continuation: CancellableContinuation<Any?>) : Callback<Any?> {
        override fun onFailure(call: Call<Any?>, throwable: Throwable) {
            continuation.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            if(response.isSuccessful){
                // runCatching turns a null body's NullPointerException into a failed resume.
                continuation.resumeWith(runCatching { response.body()!! })
            }else {
                //请求错误拦截判断两种类型
                val errorType =
                    try {
                        // The plain-body token is used only if building this one throws.
                        HttpCallResponseDataType5().getType()//getTYPE判断类型
                    }catch (e: Throwable){
                        try {
                            HttpCallPlainBodyType5().getType()
                        }catch (e1: Throwable){
                            // If neither token can be built, the coroutine fails with that error
                            // and decoding is skipped.
                            continuation.resumeWithException(e1)
                            return
                        }
                    }
                try {
                    val errorString = response.errorBody()?.string()
                    // Gson builds the envelope whose code, message and data fill the exception. A
                    // null or malformed error body throws into the catch and is resumed unchanged.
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
