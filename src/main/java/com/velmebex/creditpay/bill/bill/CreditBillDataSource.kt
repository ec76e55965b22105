/*
 * Fetches credit bill data through a Retrofit service and turns each call into a SingleResult.
 * Each public method builds the service from the injected Retrofit and hands the Call to fetch.
 * fetch suspends on awaitCall, which bridges Retrofit's enqueue callback into the coroutine. Along
 * the way fetch lets app-configured code handlers inspect business and network codes, which may
 * lead to one retry. It then maps the intermediate DoubleResult to a SingleResult, showing toasts
 * for unexpected codes, failures and errors, while coroutine cancellation is rethrown rather than
 * wrapped.
 */
package com.velmebex.creditpay.bill.bill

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
import com.velmebex.creditpay.bill.bill.data.CreditBillDetail
import com.velmebex.creditpay.bill.bill.data.CreditBillDetailed
import com.velmebex.creditpay.bill.bill.data.CreditBillList
import com.velmebex.creditpay.bill.bill.data.HistoryBillData
import com.velmebex.express.network.qualifiers.FcpRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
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
 * Holds no state besides the Retrofit instance, so every call creates a fresh service proxy and
 * the methods can be called in any order.
 */
class CreditBillDataSource @Inject constructor(
    @FcpRetrofit private val retrofit: Retrofit,
) {

    suspend fun getBillDetails(
        billId: String
    ): SingleResult<CreditBillDetail> {
        val service = retrofit.create(CreditBillService::class.java)
        return service.getBillDetails(billId).fetch()
    }

    /**
     * Both ids are optional and forwarded to the service exactly as given, including when both are
     * null.
     */
    suspend fun getConsumeBillDetails(
        detailId: String? = null,
        tradeNo: String? = null,
    ): SingleResult<CreditBillDetailed> {
        val service = retrofit.create(CreditBillService::class.java)
        return service.getConsumeBillDetails(detailId, tradeNo).fetch()
    }

    suspend fun getMyBill(): SingleResult<CreditBillList> {
        val service = retrofit.create(CreditBillService::class.java)
        return service.getMyBill().fetch()
    }

    suspend fun listHistoryBill(): SingleResult<List<HistoryBillData>> {
        val service = retrofit.create(CreditBillService::class.java)
        return service.listHistoryBill().fetch()
    }

    /**
     * The function is inline with a reified T, so the TypeToken objects below capture the concrete
     * result type at each call site instead of an erased T.
     */
    private suspend inline fun <reified T> Call<ResponseData<T>>.fetch(
        successCode: Int = 0,
        showToast: Boolean = true,
        showError: Boolean = true
    ): SingleResult<T> {
        // Read once per fetch and shared by the BIZ lookup on success and the NET lookup on
        // failure.
        val codeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val result = try {
            val response = awaitCall()
            // Only the first handler matching CodeType.BIZ and the response code runs. Its return
            // value is ignored, so a BIZ handler can observe but never change the result.
            if (!codeHandlers.isNullOrEmpty()) {
                // a handler registered for this business code sees the response first
                val handler = codeHandlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == response.code }
                handler?.handle(response.code, response.message, response.data, request())
            }
            // Any parsed body counts as Success here, whatever its code; the check against
            // successCode happens later.
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (error: FlashErrorResponseX) {
            val netHandler = if (codeHandlers.isEmpty()) {
                null
            } else {
                codeHandlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == error.code }
            }
            // Without a matching NET handler, the business error passes through unchanged as Fail.
            if (netHandler == null) {
                DoubleResult.Fail(error.code, error.message, error.data)
            } else {
                // Re-parses the raw error body awaitCall kept in oriString as ResponseData<T>. It
                // then round-trips the data through JSON into T, so the handler receives typed
                // data rather than the untyped map parsed in awaitCall.
                val errorResponse = Gson().fromJson<ResponseData<T>>(
                    error.oriString, object : TypeToken<ResponseData<T>>() {}.type
                )
                val errorData = Gson().fromJson<T>(
                    Gson().toJson(errorResponse?.data), object : TypeToken<T>() {}.type
                )
                // The handler's verdict picks the outcome. RETRY resends once, INTERCEPT fails
                // quietly, and any other value fails normally.
                when (netHandler.handle(error.code, error.message, errorData, request())) {
                    HandleType.RETRY -> {
                        // send the same request again; the clone carries the original headers
                        val retryCall = clone()
                        try {
                            // This is the only retry, and its outcome does not go through the code
                            // handlers again. A successful retry still faces the successCode check
                            // below.
                            val retryResponse = retryCall.awaitCall()
                            DoubleResult.Success(retryResponse.code, retryResponse.message, retryResponse.data)
                        } catch (retryError: FlashErrorResponseX) {
                            DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                        } catch (retryError: IOException) {
                            DoubleResult.Error(retryError)
                        } catch (retryError: Throwable) {
                            // Cancellation is rethrown so the caller's coroutine stops instead of
                            // receiving an Error result.
                            if (retryError is CancellationException) throw retryError
                            DoubleResult.Error(retryError)
                        }
                    }
                    HandleType.INTERCEPT -> {
                        // intercepted suppresses the failure toast below and is copied onto the
                        // SingleResult for callers.
                        DoubleResult.Fail(error.code, error.message, error.data).also {
                            it.intercepted = true
                        }
                    }
                    else -> DoubleResult.Fail(error.code, error.message, error.data)
                }
            }
        } catch (error: IOException) {
            DoubleResult.Error(error)
        } catch (error: Throwable) {
            if (error is CancellationException) throw error
            DoubleResult.Error(error)
        }

        // Second stage: turns the transport-level DoubleResult into what callers see, adding
        // user-facing toasts.
        return when (result) {
            is DoubleResult.Success -> {
                // With the default successCode 0, a body with code 0 becomes Success. A body with
                // code 1001 shows its message and becomes Fail that keeps the body's data.
                if (result.code == successCode) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    if (showToast) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG
                        ).show()
                    }
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }
            is DoubleResult.Fail -> {
                if (showToast && !result.intercepted) {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG
                    ).show()
                }
                // Unlike the business-code failure above, this Fail carries no data, even when the
                // error body had some.
                SingleResult.Fail(result.code, result.message, null).also {
                    it.intercepted = result.intercepted
                }
            }
            is DoubleResult.Error -> {
                val throwable = result.exception

                if (showError) {
                    // Connection, DNS and timeout failures show a generic unreachable-network
                    // message instead of the exception's own text.
                    if (throwable is SocketException || throwable is UnknownHostException || throwable is ConnectException || throwable is TimeoutException || throwable is SocketTimeoutException) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            ExpressApplication.instance().applicationContext.getString(
                                R.string.network_is_unreachable, Toast.LENGTH_LONG
                            ), Toast.LENGTH_LONG
                        ).show()
                    } else if (throwable is CancellationException) {
                        Log.e("jobcancel", this.request().url.toString() + " " + throwable.message)
                    } else {
                        // Other errors show their message only when it is non-null.
                        throwable.message?.let { message ->
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

                SingleResult.Error(result.exception)
            }
        }
    }

    /**
     * A non-2xx response resumes with the business error its error body carries, for the NET
     * handlers. One whose error body does not parse, or a 2xx response with no body, resumes with
     * HttpException. That is not an IOException, so it ends up as DoubleResult.Error.
     */
    private suspend fun <T> Call<T>.awaitCall(): T = suspendCancellableCoroutine { cont ->
        enqueue(object : Callback<T> {
            // A non-null body resumes normally whatever the HTTP status. Only a missing body leads
            // to an exception.
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                if (body != null) {
                    cont.resume(body)
                } else if (!response.isSuccessful) {
                    cont.resumeWithException(try {
                        val errorString = response.errorBody()?.string()
                        // A missing error body makes Gson return null, so reading data.code throws
                        // and the catch below turns it into HttpException.
                        val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                        // The raw error text is kept in oriString so fetch can parse it again with
                        // the caller's concrete type.
                        FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                    } catch (e: Throwable) {
                        HttpException(response)
                    })
                } else {
                    cont.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Transport failures such as IOException are rethrown as-is, so fetch can tell
                // them apart from business errors.
                cont.resumeWithException(t)
            }
        })
        // Cancelling the coroutine also cancels the in-flight Retrofit call.
        cont.invokeOnCancellation { this@awaitCall.cancel() }
    }
}
