/*
 * Turns a Retrofit Call into a suspending function by enqueueing it and resuming the coroutine
 * from the callback. Successful responses resume with the body, and transport failures rethrow
 * their throwable. Error responses have their body parsed with Gson into an ApiResponse, which is
 * thrown as a FlashErrorResponse carrying the raw text.
 */
package com.velmebex.core.net.call

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ErrorResponseData
import com.velmebex.core.net.ResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * type selects the Gson shape tried first when parsing error bodies.
 */
suspend inline fun <T> Call<T>.await(
    type: Type = object : TypeToken<ErrorResponseData>() {}.type
): T = suspendCancellableCoroutine { cont ->
    enqueue(object : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            cont.resumeWithException(throwable)
        }

        @Suppress("UNCHECKED_CAST")
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response with no body resumes with null cast to T.
                cont.resume(response.body() as T)
            } else {
                // An OkHttp error body can be read only once, so it is kept as a string for both
                // parse attempts and for oriString.
                val body = response.errorBody()?.string()
                try {
                    val apiResponse = Gson().fromJson<ApiResponse>(body, type)
                    val errorResponse = FlashErrorResponse(apiResponse)
                    errorResponse.oriString = body ?: ""
                    cont.resumeWithException(errorResponse)
                }catch (e:Throwable){
                    // fall back to the generic ResponseData shape; if that fails too, report the first error
                    try {
                        val errorResponseData = Gson().fromJson<ApiResponse>(
                            body,
                            object : TypeToken<ResponseData<Any?>>() {}.type
                        )
                        val otherError = FlashErrorResponse(errorResponseData)
                        otherError.oriString = body?:""
                        cont.resumeWithException(otherError)
                    }catch (ignored: Throwable){
                        cont.resumeWithException(e)
                    }
                }
            }
        }
    })
}
