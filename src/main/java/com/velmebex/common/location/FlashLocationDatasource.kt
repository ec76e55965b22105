/*
 * Turns four location endpoints of one Retrofit service into suspend calls that return a
 * SingleResult. Each public method builds a Call, and fetchResult awaits it through awaitData to
 * get a DoubleResult. On the way, fetchResult passes business codes to the ResponseHandlers from
 * the app config: BIZ handlers see success bodies, and NET handlers see error replies and may ask
 * for one retry or intercept the error. toSingleResult then counts only code 1 as success and,
 * when its flag allows, shows a toast for failures.
 */
package com.velmebex.common.location

import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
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
 * The injected Retrofit is only used to build a FlashLocationService proxy, and a new proxy is
 * created for each request.
 */
class FlashLocationDatasource @Inject constructor(@FlashGetWayRetrofit private val pubRetrofit: Retrofit) {

    /**
     *   新版根据GPS获取地址接口
     */
    suspend fun newGetAddressGps(body: AddressGpsBody):SingleResult<AddressGps> {
        val call = pubRetrofit.create(FlashLocationService::class.java)
                .newGetAddressGps(body)
        // Passing false keeps GPS lookups silent, so Fail and Error results give no toast.
        return call.fetchResult<AddressGps>().toSingleResult(call,false)
    }

    /**
     *   新版根据详细地址获取经纬度
     */
    suspend fun newGetCoordinate(body: NewCoordinateRequestBody): SingleResult<List<NewCoordinateData>> {
        val call = pubRetrofit.create(FlashLocationService::class.java)
                .newGetCoordinate(body)
        // Passing true means fail messages and error toasts reach the user for this lookup.
        return call.fetchResult<List<NewCoordinateData>>().toSingleResult(call,true)
    }

    /**
     *   新版获取详细地址
     */
    suspend fun newGetDetailAddress(body: AddressDetailBody): SingleResult<List<NewCoordinateData>> {
        val call = pubRetrofit.create(FlashLocationService::class.java)
                .newGetDetailAddress(body)
        return call.fetchResult<List<NewCoordinateData>>().toSingleResult(call,true)
    }

    /**
     *   新版获取地址建议
     */
    suspend fun newGetSuggestionAddress(body: NewAddressSuggestionBody): SingleResult<List<AddressData>> {
        val call = pubRetrofit.create(FlashLocationService::class.java)
                .newGetSuggestionAddress(body)
        return call.fetchResult<List<AddressData>>().toSingleResult(call,true)
    }

    /**
     * Handlers are read again on every fetch. A 2xx body always becomes Success whatever its code,
     * and the code is judged later in toSingleResult.
     */
    private suspend fun <T> Call<ResponseData<T>>.fetchResult(): DoubleResult<T, Any?> {
        val handlers = AppContext.appConfig().specifiedCodeHandlers()
        return try {
            // If a handler decides on a retry, the same Call is sent again only through a clone in
            // retry.
            val body = awaitData()
            // Only the handler's side effects count here, and its HandleType is ignored on the
            // success path.
            handleSuccess(this, body, handlers)
            // T is erased, so a payload of the wrong shape fails
            // later where the caller reads the data.
            DoubleResult.Success(
                code = body.code,
                message = body.message,
                data = body.data
            )
        } catch (e: FlashErrorResponseX) {
            // Only non-2xx replies whose error body parsed into a ResponseData reach this branch.
            handleBizError(this, e, handlers)
        } catch (cause: Throwable) {
            // Transport failures, the null-body NullPointerException and coroutine cancellation
            // all arrive here as Error, so handleError can tell them apart later.
            DoubleResult.Error(cause)
        }
    }

    // Enqueues the call and suspends until the callback delivers the body or a failure
    private suspend fun <R> Call<R>.awaitData(): R =
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { this@awaitData.cancel() }
            enqueue(object : Callback<R> {
                override fun onResponse(call: Call<R>, response: Response<R>) {
                    // Retrofit only gives a non-null body for 2xx replies, so this branch always
                    // resumes on success.
                    val body = response.body()
                    if (body != null) {
                        cont.resume(body)
                    } else if (!response.isSuccessful) {
                        // A non-2xx reply carries the business error in its error body; one that
                        // does not parse surfaces as an Error like an empty reply.
                        cont.resumeWithException(try {
                            val errorString = response.errorBody()?.string()
                            // Gson returns null for a null string, so a missing error body fails
                            // on data.code and falls into the catch below.
                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                            // The raw text is kept so that handleBizError can parse it again to
                            // get an untyped data payload.
                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                        } catch (e: Throwable) {
                            NullPointerException("Response body is null")
                        })
                    } else {
                        // Retrofit gives no body for empty replies; this surfaces as an Error
                        // rather than a Success with null.
                        cont.resumeWithException(NullPointerException("Response body is null"))
                    }
                }

                override fun onFailure(call: Call<R>, t: Throwable) {
                    // Timeouts, DNS failures and refused connections are passed on unchanged, so
                    // handleError can match on their types.
                    cont.resumeWithException(t)
                }
            })
        }

    private suspend fun Call<*>.handleSuccess(
        call: Call<*>,
        body: ResponseData<*>,
        handlers: List<ResponseHandler>
    ) {
        // The first BIZ handler whose handleCode equals the body code wins. With no match, nothing
        // runs.
        val h = handlers.firstOrNull {
            it.codeType == CodeType.BIZ && it.handleCode == body.code
        } ?: return
        h.handle(body.code, body.message, body.data, call.request())
    }

    private suspend fun <T> Call<*>.handleBizError(
        call: Call<ResponseData<T>>,
        e: FlashErrorResponseX,
        handlers: List<ResponseHandler>
    ): DoubleResult<T, Any?> {

        // With no handlers configured, every business error simply becomes Fail.
        if (handlers.isEmpty()) {
            return DoubleResult.Fail(e.code, e.message, e.data)
        }
        // Only NET-type handlers are matched against error codes, and only the first match is
        // used.
        val h = handlers.firstOrNull {
            it.codeType == CodeType.NET && it.handleCode == e.code
        } ?: return DoubleResult.Fail(e.code, e.message, e.data)
        val bizErr = Gson().fromJson<ResponseData<Any?>>(
            e.oriString,
            object : TypeToken<ResponseData<Any?>>() {}.type
        )
        // Serializing and parsing the data again gives Gson's default object shape. For example,
        // {"a":1} becomes a map whose value is 1.0.
        val data = Gson().fromJson<Any>(
            Gson().toJson(bizErr?.data),
            object : TypeToken<Any>() {}.type
        )
        return when (h.handle(e.code, e.message, data, call.request())) {
            // The retry is tried once and does not consult handlers again, so a second failure
            // cannot loop.
            HandleType.RETRY -> retry(call)
            // The intercepted flag stops toSingleResult from showing a toast, because the handler
            // has already dealt with the error.
            HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data)
                    .also { it.intercepted = true }
            else -> DoubleResult.Fail(e.code, e.message, e.data)
        }
    }

    /**
     * A clone is needed because a Call that has already been executed cannot be enqueued again.
     */
    private suspend fun <T> Call<*>.retry(call: Call<ResponseData<T>>): DoubleResult<T, Any?> {
        // The clone carries the same request, headers included.
        val newCall = call.clone()
        return try {
            val body = newCall.awaitData()
            DoubleResult.Success(
                code = body.code,
                message = body.message,
                data = body.data
            )
        } catch (e: FlashErrorResponseX) {
            // Errors from the retry skip handler routing and are returned as a plain Fail.
            DoubleResult.Fail(e.code, e.message, e.data)
        } catch (cause: Throwable) {
            DoubleResult.Error(cause)
        }
    }

    /**
     * Example: Success with code 0 and message "no match" becomes Fail, keeps its data, and shows
     * "no match" when toast is true.
     */
    private fun <T> DoubleResult<T, Any?>.toSingleResult(call: Call<*>,toast: Boolean): SingleResult<T> {
        return when (this) {
            is DoubleResult.Success -> {
                if (this.code == 1) {
                    SingleResult.Success(this.code, this.message, this.data)
                } else {
                    if (toast){showToast(this.message)}
                    SingleResult.Fail(this.code, this.message, this.data)
                }
            }
            is DoubleResult.Fail -> {
                if (toast && !this.intercepted){showToast(this.message)}
                // Business-error payloads are dropped here, unlike Fail results made from a 2xx
                // reply.
                SingleResult.Fail(this.code, this.message, null)
                        .also { it.intercepted = this.intercepted }
            }
            is DoubleResult.Error -> {
                // The same toast flag also gates handleError, so with false, network and
                // cancellation errors are neither shown nor logged.
                if (toast)handleError(this.exception, call)
                SingleResult.Error(this.exception)
            }
        }
    }


    /**
     * The application context is used so the toast does not hold on to any screen.
     */
    private fun showToast(message: String) {
        Toast.makeText(
            ExpressApplication.instance().applicationContext,
            message,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun handleError(exception: Throwable, call: Call<*>) {
        // All five connectivity exception types share one localized message, formatted with the
        // argument 1.
        if (exception is SocketException
            || exception is UnknownHostException
            || exception is ConnectException
            || exception is TimeoutException || exception is SocketTimeoutException){
            val applicationContext = ExpressApplication.instance().applicationContext
            Toast.makeText(
                applicationContext,
                applicationContext.getString(R.string.network_is_unreachable,1),
                Toast.LENGTH_LONG
            )
                    .show()
        } else if (exception is CancellationException) {
            // A cancelled coroutine or Call is only logged, with the request URL, and no toast is
            // shown.
            Log.e("jobcancel", "${call.request().url} ${exception.message}")
        } else {
            // Other errors show their own message, such as "Response body is null". An exception
            // without a message shows nothing.
            exception.message?.let { showToast(it) }
        }
    }
}
