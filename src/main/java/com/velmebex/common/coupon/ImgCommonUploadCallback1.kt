/*
 * Suspends a coroutine on a Retrofit call and resumes it once, from whichever callback Retrofit
 * calls. Successful responses give the body. Error responses are decoded with Gson using the
 * ResponseData type from ImgCommonUploadCallback1Type1, or ImgCommonUploadCallback1Type2 if the
 * first throws, and reach the caller as a FlashErrorResponseX exception.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ImgCommonUploadCallback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            // A successful status with a null body resumes with the NullPointerException that
            // runCatching captures.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                ImgCommonUploadCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    ImgCommonUploadCallback1Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                response.errorBody()?.string().let {
                    // If errorBody() is null, it is null here and Gson returns null, so reading
                    // data.code throws; the catch below passes that exception to the caller.
                    val data = Gson().fromJson<ResponseData<out Any?>>(it, type)
                    cont.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply {
                        oriString = it
                    })
                }
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
