/*
 * Fetches a list of repayment records and the detail of a single record over Retrofit, and turns
 * each call into a SingleResult. Each public method builds a call from RecordService and passes it
 * to toSingleResult. That method suspends in awaitData, lets the configured code handlers react to
 * business or network codes, and maps the outcome to Success, Fail or Error. It shows a toast for
 * most outcomes that are not a success. Failed HTTP responses arrive as FlashErrorResponseX and go
 * to handleNetError, which may send a clone of the call once more.
 */
package com.velmebex.creditpay.repayment.record.record

import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeHandler
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.creditpay.repayment.record.record.data.RecordDetail
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import com.velmebex.express.network.qualifiers.FcpRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class RecordDataSource @Inject constructor(
    @FcpRetrofit private val retrofit: Retrofit
) {

    suspend fun repaymentRecordDetail(
        repaymentBillId: String
    ): SingleResult<RecordDetail> {
        // A new RecordService proxy is created from the injected Retrofit on every request.
        val call = retrofit.create(RecordService::class.java).repaymentRecordDetail(
            repaymentBillId
        )
        return call.toSingleResult()
    }

    /**
     * Both filters default to null and are passed to the service unchanged.
     */
    suspend fun repaymentRecordList(
        queryId: String? = null,
        queryType: String? = null,
    ): SingleResult<List<RepaymentRecord>> {
        val call = retrofit.create(RecordService::class.java).repaymentRecordList(
            queryId, queryType
        )
        return call.toSingleResult()
    }

    /**
     * Runs the call, lets the configured code handlers react to business and network codes
     * and shows a toast for every result that is not a success.
     */
    private suspend fun <T> Call<ResponseData<T>>.toSingleResult(): SingleResult<T> {
        val call = this
        // The handler list is read again on every call, so changes to the app config apply to the
        // next request.
        val service = AppContext.appConfig().specifiedCodeHandlers()
        val result: DoubleResult<T, Any> = try {
            val data = call.awaitData()
            if (!service.isNullOrEmpty()) {
                // Only the first handler whose type is BIZ and whose code equals data.code runs.
                // Its return value is ignored, so the result stays Success with the server's code.
                // With data.code 5 and handlers for BIZ 5 and NET 5, only the BIZ handler runs.
                service.firstOrNull { handler ->
                    handler.codeType == CodeType.BIZ && handler.handleCode == data.code
                }?.handle(data.code, data.message, data.data, call.request())
            }
            DoubleResult.Success(data.code, data.message, data.data)
        } catch (e: FlashErrorResponseX) {
            handleNetError(call, service, e)
        } catch (e: IOException) {
            // This branch and the Throwable branch also catch the NullPointerException for a
            // missing body and any cancellation raised while suspended, and turn both into Error.
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        return when (val doubleResult = result) {
            is DoubleResult.Success -> {
                // Only code 1 counts as success. A parsed body with any other code, for example 0,
                // shows its message and becomes Fail, and its data is kept.
                if (doubleResult.code == 1) SingleResult.Success(
                    doubleResult.code,
                    doubleResult.message,
                    doubleResult.data
                ) else kotlin.run {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        doubleResult.message,
                        Toast.LENGTH_LONG
                    ).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                // An intercepted Fail means a NET handler took over, so no toast is shown. The
                // flag is copied onto the SingleResult so callers can tell the two cases apart.
                if (!doubleResult.intercepted) {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        doubleResult.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // Unlike the Success branch with a code other than 1, this Fail drops the data and
                // uses null.
                SingleResult.Fail(doubleResult.code, doubleResult.message, null).also { r -> r.intercepted = doubleResult.intercepted }
            }
            is DoubleResult.Error -> {
                val doubleError = doubleResult.exception
                when (doubleError) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        // Connectivity exceptions show a generic network string, with 1 as its
                        // format argument, in place of the exception text.
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            ExpressApplication.instance().applicationContext.getString(
                                R.string.network_is_unreachable,
                                1
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is CancellationException -> Log.e(
                        "jobcancel",
                        "${call.request().url} ${doubleError.message}"
                    )
                    else -> doubleError.message?.let { message ->
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
                SingleResult.Error(doubleError)
            }
        }
    }

    /**
     * Passes a failed response to the handler registered for its network code;
     * the call is sent again when the handler asks for a retry.
     */
    private suspend fun <T> handleNetError(
        call: Call<ResponseData<T>>,
        service: List<CodeHandler>,
        error: FlashErrorResponseX
    ): DoubleResult<T, Any> {
        // With no handlers the error body is not parsed again.
        if (service.isEmpty()) {
            return DoubleResult.Fail(error.code, error.message, error.data)
        }
        val handler = service.firstOrNull {
            it.codeType == CodeType.NET && it.handleCode == error.code
        } ?: return DoubleResult.Fail(error.code, error.message, error.data)
        // The handler gets the data part of the original error body
        val errorData = Gson().fromJson<ResponseData<Any>>(
            error.oriString,
            object : TypeToken<ResponseData<Any>>() {}.type
        )
        // The data part is serialized and parsed back as Any, so the handler gets a separate copy.
        // If oriString is null, errorData is null and the handler receives null.
        val handlerData = Gson().fromJson<Any>(
            Gson().toJson(errorData?.data),
            object : TypeToken<Any>() {}.type
        )
        return when (handler.handle(error.code, error.message, handlerData, call.request())) {
            // A Retrofit Call can run only once, so the retry uses a clone. Retry failures do not
            // reach the handlers again, which limits the resend to one. The code 1 check is still
            // applied afterwards in toSingleResult.
            HandleType.RETRY -> try {
                val retryCall = call.clone()
                val data = retryCall.awaitData()
                DoubleResult.Success(data.code, data.message, data.data)
            } catch (e: FlashErrorResponseX) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } catch (e: IOException) {
                DoubleResult.Error(e)
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }
            // INTERCEPT marks the Fail as intercepted, so toSingleResult shows no toast. Any other
            // handler answer gives a plain Fail.
            HandleType.INTERCEPT -> DoubleResult.Fail<Any>(error.code, error.message, error.data)
                .also { it.intercepted = true }
            else -> DoubleResult.Fail(error.code, error.message, error.data)
        }
    }

    /**
     * Enqueues the call and resumes with its body, or with a [FlashErrorResponseX]
     * read from the error body of an unsuccessful response.
     */
    private suspend fun <T> Call<ResponseData<T>>.awaitData(): ResponseData<T> =
        suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { this@awaitData.cancel() }
            // The request is enqueued and runs asynchronously, and the callback resumes the
            // coroutine. The registration above cancels the HTTP call if the coroutine is
            // cancelled first.
            enqueue(object : Callback<ResponseData<T>> {
                override fun onFailure(call: Call<ResponseData<T>>, throwable: Throwable) {
                    continuation.resumeWithException(throwable)
                }

                override fun onResponse(call: Call<ResponseData<T>>, response: Response<ResponseData<T>>) {
                    if (response.isSuccessful) {
                        // runCatching turns a null body into a NullPointerException that resumes
                        // the coroutine, instead of throwing on the callback thread. The return
                        // keeps the continuation from being resumed twice.
                        continuation.resumeWith(runCatching { response.body()!! })
                        return
                    }
                    try {
                        val type = object : TypeToken<ResponseData<Any>>() {}.type
                        val body = response.errorBody()?.string()
                        // A null or non-JSON error body makes fromJson return null or throw. In
                        // that case the catch resumes with that exception, not with
                        // FlashErrorResponseX, and the caller ends in the Error branch.
                        val data = Gson().fromJson<ResponseData<Any>>(body, type)
                        val error = FlashErrorResponseX(data.code, data.message, data.data)
                        // The raw body is kept so that handleNetError can parse its data part
                        // again.
                        error.oriString = body
                        continuation.resumeWithException(error)
                    } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                    }
                }
            })
        }
}
