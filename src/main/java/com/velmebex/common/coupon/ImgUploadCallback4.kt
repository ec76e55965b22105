/*
 * Turns a Retrofit Callback into a single resumption of a CancellableContinuation. A 2xx response
 * resumes it with its body after an explicit null check. Any other status is parsed with Gson as
 * ResponseData, using ImgUploadCallback4Type1 or, if that throws, ImgUploadCallback4Type2. The
 * result is raised into the coroutine as a FlashErrorResponseX.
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

class ImgUploadCallback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            val body = response.body()
            // A 2xx status with an empty body, such as 204, yields a null body here and so fails
            // the call with a NullPointerException.
            if (body != null) cont.resume(body) else cont.resumeWithException(NullPointerException("Response body is null"))
        } else {
            val type = try {
                ImgUploadCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    ImgUploadCallback4Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                response.errorBody()?.string().let {
                    val data = Gson().fromJson<ResponseData<out Any?>>(it, type)
                    // Raising the error through the continuation throws it at the suspension
                    // point, so callers catch FlashErrorResponseX around the suspending call.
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
