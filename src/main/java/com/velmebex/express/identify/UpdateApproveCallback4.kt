/*
 * Performs the same coroutine bridging as UpdateApproveCallback1: bodies resume the continuation,
 * and failures, null bodies and error replies resume it with exceptions. The difference is that
 * the error-body type comes from the named TypeToken subclasses UpdateApproveCallback4TypeToken1
 * and UpdateApproveCallback4TypeToken2 rather than from anonymous objects.
 */
package com.velmebex.express.identify

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UpdateApproveCallback4(val cont: CancellableContinuation<Any>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, throwable: Throwable) {
        cont.resumeWithException(throwable)
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        if(response.isSuccessful){
            val body = response.body()
            // A null body on a 2xx reply cannot be passed to resume, so it is raised as a
            // NullPointerException.
            if (body != null) cont.resume(body) else cont.resumeWithException(NullPointerException("Response body is null"))
        } else {
            // Fall back to a second type token if resolving the first one fails
            val type: Type = try {
                // Both token classes capture ResponseData<out Any>, so Gson gets the same target
                // type whichever one resolves. Only if both throw does the second error resume the
                // continuation, and the early return skips parsing.
                UpdateApproveCallback4TypeToken1().type
            } catch (e: Throwable) {
                try {
                    UpdateApproveCallback4TypeToken2().type
                } catch (e2: Throwable) {
                    cont.resumeWithException(e2)
                    return
                }
            }
            try {
                val bodyString = response.errorBody()?.string()
                // Any throw while reading or parsing is passed through unchanged, including a null
                // result from an empty body.
                val result = Gson().fromJson<ResponseData<*>>(bodyString, type)
                val error = FlashErrorResponseX(result.code, result.message, result.data)
                error.oriString = bodyString
                cont.resumeWithException(error)
            } catch (e: Throwable) {
                cont.resumeWithException(e)
            }
        }
    }
}
