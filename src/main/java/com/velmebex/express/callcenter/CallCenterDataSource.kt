package com.velmebex.express.callcenter

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.callcenter.data.CallCenterBody
import com.velmebex.express.callcenter.data.CallCenterResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CallCenterDataSource @Inject constructor(private val api: CallCenterApi) {

    // Resumes with the response body, or fails with a FlashErrorResponseX parsed from the error body.
    class ContinuationCallback(private val continuation: CancellableContinuation<Any?>): Callback<Any?> {
        /**
         * Network errors and call cancellation reach the caller as the original throwable.
         */
        override fun onFailure(call: Call<Any?>, throwable: Throwable) {
            continuation.resumeWith(Result.failure(throwable))
        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            if (response.isSuccessful) {
                val body = response.body()!!
                continuation.resumeWith(Result.success(body))
            } else {
                // Any failure while decoding the error body, such as a missing or non-JSON body,
                // resumes with that exception instead of escaping the callback.
                try {
                    val responseErrorType = try {
                        object : TypeToken<ResponseData<*>>() {}.type
                    } catch (ignore: Throwable) {
                        try {
                            object : TypeToken<ResponseData<*>>() {}.type
                        } catch (t: Throwable) {
                            continuation.resumeWith(Result.failure(t))
                            return
                        }
                    }
                    val errorBodyStr = response.errorBody()?.string()
                    val responseData = Gson().fromJson<ResponseData<*>>(errorBodyStr, responseErrorType)
                    // The raw error body is kept in oriString so callers still have the unparsed
                    // text.
                    continuation.resumeWith(Result.failure(FlashErrorResponseX<Any>(responseData.code, responseData.message, responseData.data).apply { oriString = errorBodyStr }))
                } catch (e: Throwable) {
                    continuation.resumeWith(Result.failure(e))
                }
            }
        }
    }

    suspend fun callCenterFlag(): SingleResult<Boolean> {
        // The continuation and callback are cast to untyped forms so one ContinuationCallback
        // serves every endpoint. Generics are erased at runtime, so the body is handed back as-is.
        return suspendCancellableCoroutine<SingleResult<Boolean>> { continuation ->
            api.callCenterFlag().also { call ->
                call.enqueue(ContinuationCallback(continuation as CancellableContinuation<Any?>) as Callback<ResponseData<Boolean>>)


                // Cancelling the coroutine cancels the HTTP call. A later resume from the callback
                // is then ignored by the cancelled continuation.
                continuation.invokeOnCancellation {
                    call.cancel()
                }
            }
        }
    }

    suspend fun callCenterPh(): SingleResult<*> {
        return suspendCancellableCoroutine<SingleResult<*>> { continuation ->
            api.callCenterPh().also { call ->
                call.enqueue(ContinuationCallback(continuation as CancellableContinuation<Any?>) as Callback<ResponseData<Any?>>)


                continuation.invokeOnCancellation {
                    call.cancel()
                }
            }
        }
    }

    suspend fun getRedirect(body: CallCenterBody): SingleResult<Int> {
        return suspendCancellableCoroutine<SingleResult<Int>> { continuation ->
            api.getRedirect(body).also { call ->
                call.enqueue(ContinuationCallback(continuation as CancellableContinuation<Any?>) as Callback<CallCenterResponseData<Int>>)


                continuation.invokeOnCancellation {
                    call.cancel()
                }
            }
        }
    }
}
