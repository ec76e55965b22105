/*
 * Turns one Retrofit call's outcome into a resume of a suspended coroutine: a 2xx body resumes it
 * with a value, while network failures and error responses resume it with an exception.
 */
package com.velmebex.express.parcel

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

/**
 * 构造一个针对Coroutines的Retrofit回调函数
 */
class ParcelDetailCallback(private val continuation: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A null 2xx body makes !! throw, and runCatching turns that into a failed Result
            // instead of crashing the callback.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            try {
                //HTTP适配器-解析返回值
                val responseDataType: Type = try {
                    // If creating this token throws, the second token, which has the same
                    // ResponseData shape, is used.
                    ParcelDetailTypeOne().type
                } catch (e: Throwable) {
                    ParcelDetailTypeTwo().type
                }
                //解析返回值
                val oriString = response.errorBody()?.string()
                // Error text that Gson cannot read, or that yields no object, throws here or below
                // and reaches the outer catch.
                val apiResponseData =
                    Gson().fromJson<ResponseData<*>>(oriString, responseDataType)
                val errorResult = FlashErrorResponseX(apiResponseData.code, apiResponseData.message, apiResponseData.data)
                errorResult.oriString = oriString
                continuation.resumeWithException(errorResult)
            } catch (throwable: Throwable) {
                continuation.resumeWithException(throwable)
            }
        }
    }
}
