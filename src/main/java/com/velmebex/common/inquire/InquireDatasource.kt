/*
 * Runs one batch price inquiry through the injected Retrofit client and turns the outcome into a
 * SingleResult, showing toasts for failures. A Retrofit Call is bridged into a suspend function. A
 * successful HTTP response yields its decoded body, while an unsuccessful one is parsed from its
 * error body into a FlashErrorResponseX. The outcome first becomes a DoubleResult, checked against
 * the app-wide specified code handlers, which may observe business codes or, for error-body codes,
 * ask for one retry or mark the failure intercepted. That DoubleResult is then mapped to
 * SingleResult, where only business code 1 counts as success.
 */
package com.velmebex.common.inquire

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
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Holds no state besides the qualified Retrofit instance, so each inquirePriceBatch call is
 * independent.
 */
class InquireDatasource @Inject constructor(
    @PUBRetrofit private val retrofit: Retrofit
) {

    suspend fun inquirePriceBatch(
        body: InquirePriceBatchBody
    ): SingleResult<InquirePriceBatchData> {
        // These per-call switches are read only in the final mapping: toast enables message toasts
        // for Success with another code and for Fail, code is the business code accepted as
        // success, and retry enables the toasts for Error.
        var toast: Boolean = true
        var code: Int = 1
        var retry: Boolean = true
        // The first attempt awaits this Call and a retry awaits a clone of it, and both pass its
        // request to handlers.
        val call: Call<ResponseData<InquirePriceBatchData>> =
            retrofit.create(InquireApi::class.java).inquirePriceBatch(body)

        // The coroutine resumes with the parsed body or with an exception, and cancelling the
        // coroutine cancels the HTTP call.
        suspend fun Call<ResponseData<InquirePriceBatchData>>.await(): ResponseData<InquirePriceBatchData> =
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { this@await.cancel() }
                this@await.enqueue(object : Callback<ResponseData<InquirePriceBatchData>> {

                    override fun onFailure(
                        call: Call<ResponseData<InquirePriceBatchData>>,
                        t: Throwable
                    ) {
                        continuation.resumeWithException(t)
                    }

                    @Suppress("UNCHECKED_CAST")
                    override fun onResponse(
                        call: Call<ResponseData<InquirePriceBatchData>>,
                        response: Response<ResponseData<InquirePriceBatchData>>
                    ) {
                        if (response.isSuccessful) {
                            // runCatching turns a null body on a 2xx response into a resumed
                            // exception instead of a throw inside the callback.
                            continuation.resumeWith(runCatching { response.body()!! })
                        } else {
                            try {
                                val clazz: Type = try {
                                    object : TypeToken<ResponseData<Any>>() {}.type
                                } catch (e: Throwable) {
                                    object : TypeToken<ResponseData<Any>>() {}.type
                                }
                                // The raw error text is kept on the exception because a response
                                // body can be read only once, and the NET handler path parses it
                                // again later.
                                val oriString: String? = response.errorBody()?.string()
                                val fromJson1 =
                                    Gson().fromJson<ResponseData<Any>>(
                                        oriString,
                                        clazz
                                    )
                                // For example, an error body carrying code 401 becomes
                                // FlashErrorResponseX(401, message, data). If parsing yields null,
                                // the field access throws and the catch below resumes with that
                                // exception, so the caller sees an Error rather than a Fail.
                                val e = FlashErrorResponseX(
                                    fromJson1.code, fromJson1.message, fromJson1.data
                                )
                                e.oriString = oriString
                                continuation.resumeWithException(e)
                            } catch (e: Throwable) {
                                continuation.resumeWithException(e)
                            }
                        }
                    }
                })
            }

        // The retry's outcome is returned directly without consulting handlers again, so a handler
        // answering RETRY triggers at most one extra request.
        suspend fun retry(): DoubleResult<InquirePriceBatchData, Any?> {
            return try {
                // A Retrofit Call can run only once and the original was already enqueued, so a
                // retry needs a clone, which carries the original request and its headers.
                val newCall: Call<ResponseData<InquirePriceBatchData>> = call.clone()
                val await1: ResponseData<InquirePriceBatchData> = newCall.await()
                DoubleResult.Success(
                    await1.code, await1.message, await1.data
                )
            } catch (exception: FlashErrorResponseX) {
                DoubleResult.Fail(exception.code, exception.message, exception.data as? InquirePriceBatchData)
            } catch (ex: Throwable) {
                DoubleResult.Error(ex)
            }
        }

        // Handlers are matched on codeType and handleCode, and the first match wins. BIZ handlers
        // see codes from successful responses, and NET handlers see codes from error bodies.
        val list = AppContext.appConfig().specifiedCodeHandlers()
        val result = try {
            val apiResult: ResponseData<InquirePriceBatchData> = call.await()
            val maping = list.firstOrNull {
                it.codeType == CodeType.BIZ && it.handleCode == apiResult.code
            }
            // The handler is only invoked for its side effects; the response is returned as is
            if (maping != null) {
                maping.handle(
                    apiResult.code, apiResult.message, apiResult.data, call.request()
                )
            }
            // A 2xx response is Success here whatever its business code, and the comparison with
            // code happens in the final mapping.
            DoubleResult.Success(apiResult.code, apiResult.message, apiResult.data)
        } catch (exception: FlashErrorResponseX) {
            if (list.isEmpty()) {
                DoubleResult.Fail(exception.code, exception.message, exception.data as? InquirePriceBatchData)
            } else {
                var maping__ = list.firstOrNull {
                    it.codeType == CodeType.NET && it.handleCode == exception.code
                }
                if (maping__ == null) {
                    DoubleResult.Fail(exception.code, exception.message, exception.data as? InquirePriceBatchData)
                } else {
                    // The data is round-tripped through Gson, so the handler receives plain Gson
                    // structures rebuilt from the raw error text instead of the typed data.
                    val fromJson: ResponseData<Any>? =
                        Gson().fromJson<ResponseData<Any>>(exception.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                    val json2: String =
                        Gson().toJson(fromJson?.data)
                    val fromJson1: Any? =
                        Gson().fromJson<Any>(json2, object : TypeToken<Any>() {}.type)
                    val handle: HandleType? = maping__.handle(
                        exception.code, exception.message, fromJson1, call.request())
                    // A null or any other HandleType falls through to a plain Fail.
                    when (handle) {
                        HandleType.RETRY -> retry()
                        // The intercepted flag makes the final mapping suppress the toast.
                        HandleType.INTERCEPT -> DoubleResult.Fail(exception.code, exception.message, exception.data as? InquirePriceBatchData).apply {
                            intercepted = true
                        }
                        else -> DoubleResult.Fail(exception.code, exception.message, exception.data as? InquirePriceBatchData)
                    }
                }
            }
        } catch (ex: Throwable) {
            // Transport errors, parse errors and coroutine cancellation all land here, because the
            // kotlinx CancellationException is the java.util.concurrent one.
            DoubleResult.Error(ex)
        }
        return when (result) {
            is DoubleResult.Success -> {
                // For example, code 1 becomes SingleResult.Success, while code 2 toasts its
                // message and becomes Fail still carrying the data.
                if (result.code == code) {
                    SingleResult.Success(
                        result.code, result.message, result.data
                    )
                } else {
                    if (toast) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            result.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                if (toast && !result.intercepted) {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        result.message,
                        Toast.LENGTH_LONG
                    ).show()
                }

                // Unlike the Success branch, this branch drops the data and passes on only code,
                // message and the intercepted flag.
                SingleResult.Fail(result.code, result.message, null).apply {
                    intercepted = result.intercepted

                }
            }


            is DoubleResult.Error -> {
                if (retry) {
                    // Connectivity and timeout failures toast the network_is_unreachable string
                    // formatted with 1, cancellation is only logged with the request URL, and
                    // other exceptions toast their message when one exists.
                    when (result.exception) {
                        is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                            val applicationContext = ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(
                                    R.string.network_is_unreachable, 1
                                ),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                        is CancellationException -> {
                            Log.e("jobcancel", "${call.request().url} ${result.exception.message}")
                        }

                        else -> {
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
                SingleResult.Error(result.exception)
            }
        }

    }
}
