/*
 * Loads one page of electronic receipts for a date range and returns it as a SingleResult, showing
 * toasts for failures along the way. The Retrofit call is suspended on through
 * ContinuationCallback, which turns a non-2xx reply into a FlashErrorResponseX built from the
 * parsed error body. Handlers from the app config then get a chance to act: BIZ handlers on a
 * parsed 2xx body, NET handlers on an error body, and a NET handler may ask for one retry. The
 * intermediate DoubleResult is finally mapped to SingleResult, with toasts chosen per outcome.
 */
package com.velmebex.express.receipt

import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.R
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.network.qualifiers.PHPRetrofit
import com.velmebex.express.receipt.data.ReceiptResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * 电子回单
 */
class ElectronicReceiptDataSource @Inject constructor(
    @PHPRetrofit
    private val retrofit: Retrofit,
) {

    /**
     * Dates are passed to the service exactly as given, and currentPage selects which page the
     * server returns.
     */
    suspend fun getReceiptList(
        start_date: String,
        end_date: String,
        currentPage: Int
    ): SingleResult<ReceiptResponseData> {
        // A fresh service proxy and Call are made on every invocation, so each call to this method
        // issues its own request.
        val _call = retrofit.create(ReceiptService::class.java)
            .getReceiptList(start_date, end_date, currentPage)
        // The list order matters below: for each code type only the first handler whose handleCode
        // matches is used.
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        //显示错误信息
        val showToast = true
        // Gates all toasts in the Error branch; showToast covers the Success-with-bad-code and
        // Fail branches.
        val showError = true
        //成功code
        val successCode = 1
        val result = try {
            // Suspends until the callback resumes; cancelling the coroutine also cancels the
            // underlying Call.
            val data = suspendCancellableCoroutine<ResponseData<ReceiptResponseData>> { c ->
                c.invokeOnCancellation { _call.cancel() }
                _call.enqueue(
                    ContinuationCallback(c)
                )
            }
            //返回200的前置事件
            for (sch in specifiedCodeHandlers) {
                // BIZ handlers run for every parsed 2xx body, before successCode is checked, and
                // the value they return is not used.
                if (sch.codeType == CodeType.BIZ && sch.handleCode == data.code) {
                    sch.handle(data.code, data.message, data.data, _call.request())
                    break
                }
            }
            DoubleResult.Success(data.code, data.message, data.data)
        } catch (t: FlashErrorResponseX) {
            //判断是否全局拦截
            val handler = specifiedCodeHandlers.firstOrNull {
                // Matches on the code parsed from the error body, not on the HTTP status.
                it.codeType == CodeType.NET && it.handleCode == t.code
            }
            if (handler == null) {
                //非全局拦截
                DoubleResult.Fail(t.code, t.message, t.data)
            } else {
                // The raw error body is parsed again here, and its data is turned into a plain
                // object by a JSON round trip, so the handler gets generic maps or lists rather
                // than typed objects.
                val gson = Gson()
                val data =
                    gson.fromJson<ResponseData<Any?>>(t.oriString, ResponseDataListTypeToken().type)
                val handleDate = gson.fromJson<Any>(
                    gson.toJson(data?.data),
                    ObjectTypeToken().type
                )
                val handleType =
                    handler.handle(t.code, t.message, handleDate, _call.request())
                // The handler's verdict decides the result: RETRY re-sends the request, SUCCESS
                // marks the failure as intercepted, and any other value keeps a plain Fail.
                when (handleType) {
                    HandleType.RETRY -> {
                        try {
                            // A Retrofit Call can be enqueued only once, so the retry runs on a
                            // clone of the original request.
                            val call = _call.clone()
                            _call.request().headers.forEach {
                                call.request().newBuilder().header(it.first, it.second)
                            }
                            //请求
                            val retryD = suspendCancellableCoroutine<ResponseData<ReceiptResponseData>> { c ->
                                c.invokeOnCancellation { call.cancel() }
                                // A failure of the retry becomes Fail or Error directly, with no
                                // second handler lookup, so at most one retry happens per call.
                                call.enqueue(RetryContinuationCallback(c))
                            }
                            // The retried body is not passed to BIZ handlers, but it is still
                            // checked against successCode below.
                            DoubleResult.Success(retryD.code, retryD.message, retryD.data)
                        } catch (x: FlashErrorResponseX) {
                            DoubleResult.Fail(x.code, x.message, x.data)
                        } catch (e: IOException) {
                            DoubleResult.Error(e)
                        } catch (e: Throwable) {
                            DoubleResult.Error(e)
                        }
                    }
                    HandleType.SUCCESS -> {
                        //已被拦截
                        DoubleResult.Fail(t.code, t.message, t.data).apply {
                            // The intercepted flag keeps the Fail toast from showing and is copied
                            // onto the returned SingleResult.
                            intercepted = true
                        }
                    }
                    HandleType.CUSTOM -> {
                        //正常处理
                        DoubleResult.Fail(t.code, t.message, t.data)
                    }
                    else -> DoubleResult.Fail(t.code, t.message, t.data)
                }
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        // Collapses the three DoubleResult cases into SingleResult, showing toasts as a side
        // effect on the main application context.
        return when (result) {
            is DoubleResult.Success<ReceiptResponseData> -> {
                if (result.code == successCode) {
                    //成功
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    //任意显示
                    if (showToast) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    //失败
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }
            is DoubleResult.Fail<*> -> {
                //任意显示
                if (showToast && !result.intercepted) {
                    // Shown only for failures that no handler marked as intercepted.
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        result.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
                //失败
                SingleResult.Fail<ReceiptResponseData>(
                    result.code,
                    result.message,
                    null
                ).also { s ->
                    s.intercepted = result.intercepted
                }
            }
            is DoubleResult.Error -> {
                // Connection and timeout failures show one localized message, cancellation is only
                // logged, and any other error shows its own message.
                if (showError) {
                    //解析错误
                    when (result.exception) {
                        is SocketException,
                        is UnknownHostException,
                        is ConnectException,
                        is SocketTimeoutException,
                        is TimeoutException -> {
                            val applicationContext = ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is CancellationException -> {
                            // A cancelled job shows no toast, only a log line with the request
                            // URL.
                            Log.e("jobcancel", "${_call.request().url} ${result.exception.message}")
                        }
                        else -> {
                            // Errors with a null message produce no toast, though Error is still
                            // returned.
                            result.exception.message?.let {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                //失败
                SingleResult.Error(result.exception)
            }
        }
    }


    /**
     * Bridges Retrofit's callback to a coroutine continuation: a 2xx reply resumes with the body,
     * and anything else resumes with an exception.
     */
    @Suppress("RedundantGetter")
    internal class ContinuationCallback<T>(
        private val c: Continuation<T>
    ) : Callback<T> {

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            c.resumeWith(Result.failure(throwable))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A 2xx reply with an empty body resumes with the NullPointerException that
                // runCatching captures.
                c.resumeWith(runCatching { response.body()!! })
            } else {
                val type: Type
                // The generic type comes from a TypeToken subclass, and a second token is tried if
                // building the first one throws.
                val get = kotlin.runCatching { ResponseDataTypeToken().type }
                if (get.isSuccess) type = get.getOrThrow()
                else {
                    val get2 = kotlin.runCatching { FallbackResponseDataTypeToken().type }
                    if (get2.isSuccess) type = get2.getOrThrow()
                    else {
                        // If neither token can be built, the continuation resumes with that error
                        // and parsing is skipped.
                        c.resumeWith(Result.failure(get2.exceptionOrNull()!!))
                        return
                    }
                }
                // Any parse failure, including an absent or non-JSON error body, resumes with that
                // parse exception instead of a FlashErrorResponseX.
                kotlin.runCatching {
                    val errorBody = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any?>>(errorBody, type)
                    c.resumeWith(
                        Result.failure(
                            FlashErrorResponseX(
                                data.code,
                                data.message,
                                data.data,
                            ).apply {
                                // The raw body is kept so a NET handler match can parse it again
                                // in getReceiptList.
                                this.oriString = errorBody
                            }
                        )
                    )
                }.onFailure { c.resumeWith(Result.failure(it)) }
            }
        }

        /**
         * Anonymous-style TypeToken subclasses keep the generic argument ResponseData<Any?>
         * available to Gson at runtime.
         */
        private class ResponseDataTypeToken : TypeToken<ResponseData<Any?>>()
        private class FallbackResponseDataTypeToken : TypeToken<ResponseData<Any?>>()

    }

    /**
     * Same mapping as ContinuationCallback, kept as a separate class that is used only for the
     * retried Call.
     */
    @Suppress("RedundantGetter")
    internal class RetryContinuationCallback<T>(
        private val c: Continuation<T>
    ) : Callback<T> {

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            c.resumeWith(Result.failure(throwable))
        }

        /**
         * A failed retry reply becomes a FlashErrorResponseX, which getReceiptList turns straight
         * into Fail.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                c.resumeWith(runCatching { response.body()!! })
            } else {
                val type: Type
                val get = kotlin.runCatching { RetryResponseDataTypeToken().type }
                if (get.isSuccess) type = get.getOrThrow()
                else {
                    val get2 = kotlin.runCatching { RetryFallbackResponseDataTypeToken().type }
                    if (get2.isSuccess) type = get2.getOrThrow()
                    else {
                        c.resumeWith(Result.failure(get2.exceptionOrNull()!!))
                        return
                    }
                }
                kotlin.runCatching {
                    val errorBody = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any?>>(errorBody, type)
                    c.resumeWith(
                        Result.failure(
                            FlashErrorResponseX(
                                data.code,
                                data.message,
                                data.data,
                            ).apply {
                                this.oriString = errorBody
                            }
                        )
                    )
                }.onFailure { c.resumeWith(Result.failure(it)) }
            }
        }

        private class RetryResponseDataTypeToken : TypeToken<ResponseData<Any?>>()
        private class RetryFallbackResponseDataTypeToken : TypeToken<ResponseData<Any?>>()

    }

    /**
     * Used to parse the stored error body when a NET handler matches.
     */
    private class ResponseDataListTypeToken : TypeToken<ResponseData<Any?>>()
    /**
     * Lets Gson choose maps, lists or primitives for the handler's data payload.
     */
    private class ObjectTypeToken : TypeToken<Any>()

}
