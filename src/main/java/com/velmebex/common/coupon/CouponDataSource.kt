/*
 * Wraps each DataService call as a suspend function that returns SingleResult. request() awaits
 * the call, runs the app's configured code handlers, and folds success, failure and exceptions
 * into a DoubleResult. It then maps that DoubleResult to a SingleResult. A fresh DataService proxy
 * is created from the chosen Retrofit instance on every call. Because the toast flag is fixed off,
 * business failures stay silent, while network errors and other exception messages are shown.
 */
package com.velmebex.common.coupon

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
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.network.qualifiers.IntegralRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject

/**
 * The DataService calls: gw/merit ones on the integral host ([retrofit]), balances on the host of
 * the cached user ([autoRetrofit]), oms ones on the gateway ([omsRetrofit]). Each request is
 * awaited through its own Callback1 class; a NET code handler asking for a retry runs the clone
 * once through its Callback4 class. Only code 1 is Success.
 */
class CouponDataSource @Inject constructor(
    @IntegralRetrofit private val retrofit: Retrofit,
    @AutoUserRetrofit private val autoRetrofit: Retrofit,
    @FlashGetWayRetrofit private val omsRetrofit: Retrofit
) {

    suspend fun moneyBalance(): SingleResult<MoneyBalance> =
        request(autoRetrofit.create(DataService::class.java).moneyBalance(), ::MoneyBalanceCallback1, ::MoneyBalanceCallback4)

    suspend fun couponBalance(): SingleResult<CouponBalance> =
        request(autoRetrofit.create(DataService::class.java).couponBalance(), ::CouponBalanceCallback1, ::CouponBalanceCallback4)

    suspend fun getCommonOssKey(file_name: String): SingleResult<IntegralImagePreItem> =
        request(omsRetrofit.create(DataService::class.java).getCommonOssKey(file_name), ::GetCommonOssKeyCallback1, ::GetCommonOssKeyCallback4)

    suspend fun imgCommonUpload(imageKey: String): SingleResult<String> =
        request(omsRetrofit.create(DataService::class.java).imgCommonUpload(imageKey), ::ImgCommonUploadCallback1, ::ImgCommonUploadCallback4)

    suspend fun myGrowthRecord(): SingleResult<Integral> =
        request(retrofit.create(DataService::class.java).myGrowthRecord(), ::MyGrowthRecordCallback1, ::MyGrowthRecordCallback4)

    suspend fun openScreenPage(): SingleResult<OpenScreenPage> =
        request(retrofit.create(DataService::class.java).openScreenPage(), ::OpenScreenPageCallback1, ::OpenScreenPageCallback4)

    /**
     * Star-projected, so callers get the data untyped.
     */
    suspend fun imgUpload(imageKey: String): SingleResult<*> =
        request(retrofit.create(DataService::class.java).imgUpload(imageKey), ::ImgUploadCallback1, ::ImgUploadCallback4)

    /**
     * Erases the call and continuation to Any, so one helper serves every Callback1/Callback4
     * factory. The callback built around the continuation decides what it resumes with. The
     * unchecked cast back to ResponseData<T> fails at runtime if that value is of another type.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> await(call: Call<ResponseData<T>>, callback: (CancellableContinuation<Any>) -> Callback<Any>): ResponseData<T> =
        suspendCancellableCoroutine<Any> { cont -> (call as Call<Any>).enqueue(callback(cont)) } as ResponseData<T>

    private suspend fun <T> request(
        call: Call<ResponseData<T>>,
        callback: (CancellableContinuation<Any>) -> Callback<Any>,
        retryCallback: (CancellableContinuation<Any>) -> Callback<Any>
    ): SingleResult<T> {
        // Fixed values: with isShowToast false, no Fail or non-1 Success ever toasts, while
        // isShowNetError true lets exception messages through.
        val isShowToast = false
        val isShowNetError = true
        // Handlers come from the app configuration; the first one matching both type and code is
        // used.
        val errorHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val result: DoubleResult<T, Any?> = try {
            val res = await(call, callback)
            // A BIZ handler for the code only acts; its answer does not change the result.
            errorHandlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == res.code }
                ?.handle(res.code, res.message, res.data, call.request())
            DoubleResult.Success(res.code, res.message, res.data)
        } catch (e: FlashErrorResponseX) {
            // A failure code with no NET handler becomes a plain Fail carrying the exception's
            // code, message and data.
            val handler = errorHandlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
            if (handler == null) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // Re-parses the raw body as ResponseData and round-trips its data through Gson, so
                // the handler gets plain parsed objects. A missing body or data gives the handler
                // null.
                val res = Gson().fromJson<ResponseData<Any>>(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                val dis = Gson().fromJson<Any>(Gson().toJson(res?.data), object : TypeToken<Any>() {}.type)
                when (handler.handle(e.code, e.message, dis, call.request())) {
                    // Retries once with a clone; a failed retry is returned as it is.
                    HandleType.RETRY -> try {
                        // A Retrofit call can be executed only once, so the retry runs a clone
                        // through the retry callback.
                        val retry = await(call.clone(), retryCallback)
                        DoubleResult.Success(retry.code, retry.message, retry.data)
                    } catch (x: FlashErrorResponseX) {
                        DoubleResult.Fail(x.code, x.message, x.data)
                    } catch (t: Throwable) {
                        DoubleResult.Error(t)
                    }
                    // The intercepted mark suppresses the failure toast below and is copied onto
                    // the SingleResult.Fail.
                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            }
        } catch (e: IOException) {
            // IOException and any other Throwable both become Error; the type is told apart later,
            // when choosing what to show.
            DoubleResult.Error(e)
        } catch (t: Throwable) {
            DoubleResult.Error(t)
        }
        return when (result) {
            is DoubleResult.Success -> if (result.code == 1) {
                SingleResult.Success(result.code, result.message, result.data)
            } else {
                if (isShowToast) toast(result.message)
                SingleResult.Fail(result.code, result.message, result.data)
            }
            is DoubleResult.Fail -> {
                if (isShowToast && !result.intercepted) toast(result.message)
                // A failed call passes null as data, whatever the error body held.
                SingleResult.Fail<T>(result.code, result.message, null).apply { intercepted = result.intercepted }
            }
            is DoubleResult.Error -> {
                val t = result.exception
                // Connection, host, socket and timeout errors show the network-unreachable string.
                // Cancellation is only logged with the request URL. Any other exception toasts its
                // message when it has one.
                if (isShowNetError) when (t) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        val context: Context = ExpressApplication.instance().applicationContext
                        toast(context.getString(R.string.network_is_unreachable, 1))
                    }
                    is CancellationException -> Log.e("jobcancel", "${call.request().url} ${t.message}")
                    else -> t.message?.let { toast(it) }
                }
                SingleResult.Error(t)
            }
        }
    }

    private fun toast(message: String) {
        // Uses the application context, so it works without an activity, and shows for the long
        // duration.
        Toast.makeText(ExpressApplication.instance().applicationContext, message, Toast.LENGTH_LONG).show()
    }
}
