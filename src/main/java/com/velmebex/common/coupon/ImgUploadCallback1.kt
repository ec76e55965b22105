/*
 * Resumes a suspended coroutine with the outcome of a Retrofit call. A successful response
 * delivers its body, or a NullPointerException if the body is null. An unsuccessful one becomes a
 * FlashErrorResponseX whose code, message and data come from the error JSON and whose oriString
 * keeps the raw text.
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

class ImgUploadCallback1(private val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if (response.isSuccessful) {
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            val type = try {
                ImgUploadCallback1Type1().type
            } catch (e: Throwable) {
                try {
                    ImgUploadCallback1Type2().type
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    return
                }
            }
            // Parse the error body and resume with it as a FlashErrorResponseX
            try {
                // string() consumes the error body, so the one text it returns feeds both the Gson
                // parse and oriString.
                response.errorBody()?.string().let {
                    val data = Gson().fromJson<ResponseData<out Any?>>(it, type)
                    cont.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply {
                        oriString = it
                    })
                }
            } catch (e: Throwable) {
                // Parse failures, such as malformed JSON, resume the caller with the parse
                // exception instead of a FlashErrorResponseX.
                cont.resumeWithException(e)
            }
        }
    }
}
