/*
 * Turns a Retrofit callback into the result of a suspended coroutine. A 2xx reply resumes the
 * continuation with its parsed body. Any other reply has its error body parsed with Gson into a
 * generic ResponseData and is thrown as FlashErrorResponseX, which keeps the raw text for later
 * re-reading.
 */
package com.velmebex.core.netx.extensions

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

class ResponseCallback<T>(private val continuation: CancellableContinuation<ResponseData<T>>):Callback<ResponseData<T>> {
    override fun onFailure(call: Call<ResponseData<T>>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<ResponseData<T>>, response: Response<ResponseData<T>>) {
        if(response.isSuccessful){
            // runCatching turns a null body on a successful reply into a NullPointerException that
            // resumes the coroutine as a failure, instead of being thrown out of onResponse.
            continuation.resumeWith(runCatching { response.body()!! })
        }else{
            // A null or empty error body makes Gson return null, so reading errBody.code throws
            // and the outer catch resumes with that exception.
            try {
                val type=try {
                    object :TypeToken<ResponseData<Any>>(){}.type
                }catch (x:Throwable){
                    object :TypeToken<ResponseData<Any?>>(){}.type
                }
                // string() consumes the error body, so it is read once and kept in oriString.
                val errBodyString=response.errorBody()?.string()
                val errBody=Gson().fromJson<ResponseData<*>>(errBodyString,type)
                val x=FlashErrorResponseX(errBody.code,errBody.message,errBody.data)
                x.oriString=errBodyString
                continuation.resumeWithException(x)
            }catch (x:Throwable){
                continuation.resumeWithException(x)
            }
        }
    }
}
