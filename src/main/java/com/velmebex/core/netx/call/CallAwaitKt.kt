/*
 * Turns a Retrofit Call into a suspending call: it enqueues the call and resumes the coroutine
 * from the callback. A transport failure resumes with its throwable, and a successful (2xx)
 * response resumes with its body. A non-2xx response resumes with a Throwable built from the
 * decoded error body. await() tries two decode shapes in turn and wraps the result in
 * FlashErrorResponse. awaitX() decodes once as ResponseData and unpacks its code, message and data
 * into FlashErrorResponseX.
 */
package com.velmebex.core.netx.call

import com.velmebex.core.net.ResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Deprecated("use awaitX() instead")
suspend inline fun <T, reified F> Call<T>.await(): T {
    return suspendCancellableCoroutine { continuation ->
        this.enqueue(object : Callback<T>{
            override fun onFailure(call: Call<T>, throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if(response.isSuccessful){
                    // A null body makes !! throw inside runCatching, so the coroutine resumes with
                    // that NullPointerException instead of the exception escaping the callback.
                    continuation.resumeWith(runCatching { response.body()!! })
                }else {
                    //请求错误拦截判断两种类型
                    val errorString = response.errorBody()?.string()
                    // The error text is read once and shared by both attempts. The first attempt
                    // decodes it as F itself, captured through the reified type parameter.
                    try {
                        val errorResponse = Gson().fromJson<F>(errorString, object : TypeToken<F>() {}.getType())
                        continuation.resumeWithException(FlashErrorResponse(errorResponse))
                    }catch (e:Throwable){
                        // The second attempt reads the same text as a ResponseData envelope. If
                        // that also fails, the caller gets the first attempt's exception e, not
                        // e1.
                        try {
                            val errorResponse = Gson().fromJson<ResponseData<F?>>(errorString, AwaitResponseDataErrorType().getType())
                            continuation.resumeWithException(FlashErrorResponse(errorResponse))
                        }catch (e1:Throwable){
                            continuation.resumeWithException(e)
                        }
                    }
                }
            }
        })
    }
}

/**
 * Returns the ResponseData body on success. F only shapes the data field of a decoded error body.
 */
suspend inline fun <T, reified F> Call<ResponseData<T>>.awaitX(): ResponseData<out T> = suspendCancellableCoroutine { continuation ->
    this.enqueue(object : Callback<ResponseData<T>>{
        override fun onFailure(call: Call<ResponseData<T>>, throwable: Throwable) {
            continuation.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<ResponseData<T>>, response: Response<ResponseData<T>>) {
            if(response.isSuccessful){
                continuation.resumeWith(runCatching { response.body()!! })
            }else {
                //请求错误拦截判断两种类型
                val errorType =
                    try {
                        // The anonymous TypeToken subclass records ResponseData<F> with F's
                        // concrete type. If building it throws, the fixed
                        // AwaitXResponseDataErrorType is used instead.
                        object : TypeToken<ResponseData<F>>() {}.getType()//getTYPE判断类型
                    }catch (e: Throwable){
                        try {
                            AwaitXResponseDataErrorType().getType()
                        }catch (e1: Throwable){
                            // If neither type can be built, the coroutine fails with that error
                            // and return skips decoding.
                            continuation.resumeWithException(e1)
                            return
                        }
                    }
                try {
                    val errorString = response.errorBody()?.string()
                    // With no error body the string is null and Gson returns null, so reading code
                    // throws into the catch below. The caller then sees that exception instead of
                    // FlashErrorResponseX.
                    val errorResponse = Gson().fromJson<ResponseData<*>>(errorString, errorType)
                    // oriString keeps the raw error text alongside the decoded fields.
                    continuation.resumeWithException(FlashErrorResponseX(errorResponse.code, errorResponse.message, errorResponse.data).apply {
                        oriString = errorString
                    })
                    return
                }catch (e:Throwable){
                    continuation.resumeWithException(e)
                }
            }
        }
    })
}
