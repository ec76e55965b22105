/*
 * Sends a category-limit request through a Retrofit-created API and folds every outcome into a
 * SingleResult. categoryLimit suspends on awaitBody, which enqueues the call and either resumes
 * with the body or throws; a non-2xx response is parsed by CategoryLimitCallback into a
 * FlashErrorResponseX carrying code, message, data and the raw error text. The app config's code
 * handlers are consulted on business codes after success and on network codes after failure, where
 * a handler can ask for one retry through a cloned call and CategoryLimitRetryCallback, or mark
 * the failure intercepted. The intermediate DoubleResult is then mapped to SingleResult, with
 * toasts for selected network errors.
 */
package com.velmebex.common.category

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The qualified Retrofit is used only to build the API proxy inside each call.
 */
class CategoryLimitDataSource @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit
) {
    /**
     * Works in three phases: await the call, let a matching handler react, then convert the
     * DoubleResult into a SingleResult; it does not throw for any outcome the try block catches.
     */
    suspend fun categoryLimit(body: CategoryLimitBody): SingleResult<CategoryLimit> {
        // Both flags are local constants, so business failures never toast here while network
        // errors can.
        val isShowToast = false
        val isShowNetError = true
        // Fetched on every call; in each search below only the first handler with the right type
        // and code is used.
        val errorHandlers = AppContext.appConfig().specifiedCodeHandlers()

        val api = retrofit.create(CategoryLimitApi::class.java)
        val call = api.categoryLimit(body)
        val result = try {
            // Resumes with the body, or throws FlashErrorResponseX for a non-successful status,
            // NullPointerException for an empty body, or the transport Throwable.
            val res = awaitBody(call)
            // Only BIZ handlers are matched, against the code inside a successful body; a body
            // with code 5 and a BIZ handler for 5 triggers that handler.
            val specifiedCodeHandler =
                errorHandlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == res.code }
            if (specifiedCodeHandler != null) {
                // 业务码处理器只做处理，其结果不影响返回
                specifiedCodeHandler.handle(
                    res.code,
                    res.message,
                    res.data,
                    call.request()
                )
            }
            // Every 2xx body becomes Success here whatever its code; the check for code 1 happens
            // later.
            DoubleResult.Success(
                code = res.code,
                message = res.message,
                data = res.data
            )
        } catch (e: FlashErrorResponseX) {
            // Kept before the handler runs so every Fail below returns the data the callback
            // parsed.
            val bizErrorData = e.data
            // For error responses only NET handlers are searched, keyed on the code parsed from
            // the error body.
            val specifiedCodeHandler =
                errorHandlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
            if (specifiedCodeHandler != null) {
                // Re-parses the raw error text kept in oriString, then round-trips its data
                // through JSON so the handler gets generic Gson structures such as maps and lists
                // instead of the typed data.
                val res =
                    Gson().fromJson<ResponseData<Any>>(
                        e.oriString,
                        ResponseDataType().type
                    )
                val dis = Gson().fromJson<Any>(
                    Gson().toJson(res?.data),
                    ObjectDataType().type
                )
                // The returned HandleType alone chooses among retry, intercept and plain failure.
                val hr = specifiedCodeHandler.handle(e.code, e.message, dis, call.request())
                when (hr) {
                    HandleType.RETRY -> {
                        try {
                            // A Retrofit call can be executed only once, so retrying needs a clone
                            // of the already-executed call.
                            val newCall = call.clone()
                            // 重试请求沿用原请求的请求头
                            for ((name, value) in call.request().headers) {
                                newCall.request().headers.newBuilder().add(name, value)
                            }
                            // Same suspend pattern as awaitBody; cancelling the coroutine cancels
                            // the cloned call, and a failed retry is not passed to the handlers
                            // again, so at most one retry happens.
                            val retryRes: ResponseData<CategoryLimit> =
                                suspendCancellableCoroutine { continuation ->
                                    continuation.invokeOnCancellation { newCall.cancel() }
                                    newCall.enqueue(CategoryLimitRetryCallback(continuation))
                                }
                            DoubleResult.Success(
                                code = retryRes.code,
                                message = retryRes.message,
                                data = retryRes.data
                            )
                        } catch (x: FlashErrorResponseX) {
                            // A retry that gets an error response reports the retry's code and
                            // data, not those of the first failure.
                            DoubleResult.Fail(
                                code = x.code,
                                message = x.message,
                                data = x.data
                            )
                        } catch (ioe: IOException) {
                            DoubleResult.Error(ioe)
                        } catch (t: Throwable) {
                            DoubleResult.Error(t)
                        }
                    }
                    HandleType.INTERCEPT -> {
                        val ct = DoubleResult.Fail(
                            code = e.code,
                            message = e.message,
                            data = bizErrorData
                        )
                        // The flag travels into the SingleResult.Fail so callers can tell a
                        // handler already dealt with this failure.
                        ct.intercepted = true
                        ct
                    }
                    else -> {
                        // Any other handler answer is treated as a plain failure.
                        DoubleResult.Fail(
                            code = e.code,
                            message = e.message,
                            data = bizErrorData
                        )
                    }
                }
            } else {
                // Without a matching NET handler the parsed error is returned as is.
                DoubleResult.Fail(
                    code = e.code,
                    message = e.message,
                    data = bizErrorData
                )
            }
        } catch (e: IOException) {
            // Transport failures, empty-body NullPointerExceptions and error-body parsing failures
            // all end here as Error.
            DoubleResult.Error(e)
        } catch (t: Throwable) {
            DoubleResult.Error(t)
        }
        return when (result) {
            is DoubleResult.Success -> {
                // Code 1 marks business success; a 2xx body with any other code becomes Fail but
                // keeps its data.
                if (result.code == 1) {
                    // 请求成功并且返回码表示业务处理成功
                    SingleResult.Success(
                        code = result.code,
                        message = result.message,
                        data = result.data
                    )
                } else {
                    if (isShowToast) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    SingleResult.Fail(
                        code = result.code,
                        message = result.message,
                        data = result.data
                    )
                }
            }
            is DoubleResult.Fail -> {
                // 默认是不需要toast业务的错误信息的，直接在业务层处理
                if (isShowToast && !result.intercepted) {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        result.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Unlike the failed-business-code path above, data is dropped to null here.
                SingleResult.Fail(
                    code = result.code,
                    message = result.message,
                    data = null
                ).apply {
                    intercepted = result.intercepted
                }
            }
            is DoubleResult.Error -> {
                val t = result.exception
                if (isShowNetError) {
                    // Connectivity and timeout exceptions show one generic string resource,
                    // cancellation is only logged, and any other error toasts its own message.
                    when (t) {
                        is SocketException,
                        is SocketTimeoutException,
                        is UnknownHostException,
                        is ConnectException,
                        is TimeoutException -> {
                            val applicationContext: Context =
                                ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(
                                    R.string.network_is_unreachable,
                                    1
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is CancellationException -> {
                            Log.e("jobcancel", "${call.request().url} ${t.message}")
                        }
                        else -> {
                            // Errors without a message show nothing.
                            t.message?.let {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext, it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }

                // Error is returned whether or not a toast was shown.
                SingleResult.Error(t)
            }
        }
    }

    // 等待call请求，获取返回的响应数据类
    private suspend fun <T : Any> awaitBody(call: Call<T>): T = suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        // Cancelling the coroutine cancels the underlying HTTP call, and the callback resumes the
        // continuation once per outcome.
        call.enqueue(CategoryLimitCallback(continuation))
    }

    /**
     * Bridges Retrofit's callback to a continuation, turning error responses into exceptions so
     * callers handle them in catch blocks.
     */
    class CategoryLimitCallback<T : Any>(private val continuation: CancellableContinuation<T>) : Callback<T> {
        /**
         * Both tokens describe the same type; the second is built only if creating the first
         * throws.
         */
        class CategoryLimitCallbackErrorType : TypeToken<ResponseData<Any>>()
        class CategoryLimitCallbackFallbackType : TypeToken<ResponseData<Any>>()

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                val body = response.body()
                // A successful response without a body is reported as NullPointerException rather
                // than as a null value.
                if (body != null) continuation.resume(body) else continuation.resumeWithException(NullPointerException())
            } else {
                try {
                    val type = try {
                        CategoryLimitCallbackErrorType().type
                    } catch (t: Throwable) {
                        CategoryLimitCallbackFallbackType().type
                    }
                    // The error body can be read only once, so the text is kept and later stored
                    // as oriString for NET handlers to re-parse.
                    val errorString = response.errorBody()?.string()
                    val res =
                        Gson().fromJson<ResponseData<*>>(errorString, type)
                    // If the error body is missing or not in the expected shape, parsing or
                    // reading res throws and the outer catch passes that Throwable on instead.
                    val e = FlashErrorResponseX(
                        code = res.code,
                        message = res.message,
                        data = res.data
                    ).apply {
                        oriString = errorString
                    }
                    continuation.resumeWithException(e)
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                }

            }
        }
    }

    /**
     * Used only on the NET-handler path to re-parse the stored error text.
     */
    class ResponseDataType : TypeToken<ResponseData<Any>>()
    class ObjectDataType : TypeToken<Any>()

    /**
     * Mirrors CategoryLimitCallback for the retried call, so a retry failure raises the same
     * FlashErrorResponseX the retry branch catches.
     */
    class CategoryLimitRetryCallback<T : Any>(private val continuation: CancellableContinuation<T>) : Callback<T> {
        class CategoryLimitRetryErrorType : TypeToken<ResponseData<Any>>()
        class CategoryLimitRetryFallbackType : TypeToken<ResponseData<Any>>()

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                val body = response.body()
                // An empty successful retry body ends in the retry branch's generic Throwable
                // catch as Error.
                if (body != null) continuation.resume(body) else continuation.resumeWithException(NullPointerException())
            } else {
                try {
                    val type = try {
                        CategoryLimitRetryErrorType().type
                    } catch (t: Throwable) {
                        CategoryLimitRetryFallbackType().type
                    }
                    // Stored as oriString for consistency, though the retry branch reads only
                    // code, message and data.
                    val errorString = response.errorBody()?.string()
                    val res =
                        Gson().fromJson<ResponseData<*>>(errorString, type)
                    val e = FlashErrorResponseX(
                        code = res.code,
                        message = res.message,
                        data = res.data
                    ).apply {
                        oriString = errorString
                    }
                    continuation.resumeWithException(e)
                } catch (t: Throwable) {
                    continuation.resumeWithException(t)
                }

            }
        }
    }
}
