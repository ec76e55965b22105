/*
 * Adapts a Retrofit Callback into one resumption of the given CancellableContinuation. Network
 * failures resume it with their throwable, 2xx responses with the body, and other statuses with a
 * FlashErrorResponseX built from the JSON error body. The Gson parse type comes from
 * ImgCommonUploadCallback4Type1, or from ImgCommonUploadCallback4Type2 if building the first
 * throws.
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

class ImgCommonUploadCallback4(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                ImgCommonUploadCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    ImgCommonUploadCallback4Type2().type
                } catch (e: Throwable) {
                    // Without a parse type the error body cannot be read, so the token failure
                    // itself resumes the caller, and return keeps it from being resumed a second
                    // time.
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                response.errorBody()?.string().let {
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
