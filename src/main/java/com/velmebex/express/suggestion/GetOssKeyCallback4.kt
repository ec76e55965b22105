/*
 * Turns a Retrofit callback into a coroutine resumption: success hands the body to cont, and every
 * other outcome hands it an exception. For non-2xx replies, the error JSON is decoded by Gson into
 * ResponseData and reported as FlashErrorResponseX, carrying its code, message, data and original
 * text.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlinx.coroutines.CancellableContinuation

class GetOssKeyCallback4(val cont: CancellableContinuation<ResponseData<*>>) : Callback<ResponseData<*>> {
    override fun onResponse(call: Call<ResponseData<*>>, response: Response<ResponseData<*>>) {
        if (response.isSuccessful) {
            // runCatching makes a null successful body fail with the NullPointerException thrown
            // by !!, rather than letting that exception escape onResponse.
            cont.resumeWith(runCatching { response.body()!! })
        } else {
            // Use the second type token when the first one cannot be resolved
            val type: Type = try {
                GetOssKeyCallback4Type1().type
            } catch (e: Throwable) {
                try {
                    GetOssKeyCallback4Type2().type
                } catch (e: Throwable) {
                    cont.resumeWith(Result.failure(e))
                    return
                }
            }
            try {
                // string() reads the error stream once. Without an error body, errString and
                // errData are null, so creating FlashErrorResponseX throws and the catch resumes
                // with that throwable.
                val errorBody = response.errorBody()
                val errString = errorBody?.string()
                val errData = Gson().fromJson<ResponseData<*>>(errString, type)
                val error = FlashErrorResponseX(errData.code, errData.message, errData.data)
                error.oriString = errString
                cont.resumeWith(Result.failure(error))
            } catch (ex: Throwable) {
                cont.resumeWith(Result.failure(ex))
            }
        }
    }

    /**
     * Failures before any response arrives are handed to the coroutine unchanged.
     */
    override fun onFailure(call: Call<ResponseData<*>>, e: Throwable) {
        cont.resumeWith(Result.failure(e))
    }
}
