/*
 * Bridges a Retrofit callback to a suspended coroutine by resuming the given continuation. A
 * transport failure resumes with its throwable, and a successful response resumes with the body.
 * Any other status resolves a ResponseData<*> Type from token A, falling back to token B, and
 * parses the error body with Gson. It then resumes with a FlashErrorResponseX that carries the
 * code, message, data and raw error text.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResumingCallbackB2<T:Any>(private val continuation: CancellableContinuation<T>) : Callback<T?> {

    override fun onFailure(call: Call<T?>, throwable: Throwable) {
        continuation.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<T?>, response: Response<T?>) {
        if (response.isSuccessful) {
            // A null body makes !! throw, and runCatching turns that into a failed Result, so the
            // coroutine receives the exception rather than the callback thread.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {
            // Resolve the error envelope type, falling back to the second token
            val type = try{
                ResponseDataTypeTokenA().type
            }catch (e:Throwable){
                try{
                    ResponseDataTypeTokenB().type
                }catch (e:Throwable){
                    // Both type lookups failed, so only the second error is reported, and the
                    // return keeps the parse step from resuming the continuation again.
                    continuation.resumeWithException(e)
                    return
                }
            }
            try{
                val s = response.errorBody()?.string()
                // With no error body, s is null and Gson returns null, which fails Kotlin's
                // non-null check on this declaration and goes to the catch below, as malformed
                // JSON does.
                val data :ResponseData<*>  = Gson().fromJson(s, type)
                val x = FlashErrorResponseX(data.code,data.message,data.data)
                x.oriString = s
                continuation.resumeWithException(x)
                return
            }catch (e:Throwable){
                continuation.resumeWithException(e)
            }
        }
    }
}
