/*
 * Calls three SpeedApi endpoints (an enable check, a promotion document and SLA area info), each
 * through the KA Retrofit when kaUser() is non-null and the regular one otherwise, and turns each
 * outcome into a SingleResult. Every method follows the same two-stage path: the call's outcome
 * first becomes a DoubleResult (Success for a parsed body, Fail for a FlashErrorResponseX, Error
 * for any other throwable). On a body, a matching BIZ handler is notified. On a Fail, a matching
 * NET handler may ask for one retry of a cloned call or mark the result intercepted. The
 * DoubleResult is then mapped to SingleResult, where only code 1 counts as success, with toasts or
 * logs on the application context; the methods differ in how they await the call and in which
 * failures they toast.
 */
package com.velmebex.express.biz.speed

import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.R
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.network.qualifiers.KaUserRetrofit
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.user.api.UserCacheService
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.await
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Keeps no state between calls: each method reads kaUser(), builds its API proxy and fetches the
 * handler list anew.
 */
class SpeedDataSource @Inject constructor(
        @UserRetrofit private val userRetrofit: Retrofit,
        @KaUserRetrofit private val kaRetrofit: Retrofit,
        private val mUserCacheService: UserCacheService,
) {
    /**
     * Calls the speed API (through the KA user's Retrofit when a KA user is cached) and maps
     * the response to a [SingleResult], running the configured code handlers and showing
     * toasts for failures and errors.
     */
    suspend fun isEnable(infoBody: SpeedSLAInfoAreaBody): SingleResult<Any> {
        val call = if (mUserCacheService.kaUser() != null) {
            kaRetrofit.create(SpeedApi::class.java).isEnable(infoBody)
        } else {
            userRetrofit.create(SpeedApi::class.java).isEnable(infoBody)
        }
        // The first handler whose codeType and handleCode both match wins, so the order of this
        // list decides between handlers registered for the same code.
        val handlers: List<ResponseHandler> = AppContext.appConfig().specifiedCodeHandlers()
        val doubleResult: DoubleResult<Any, Any?> = try {
            // retrofit2's await raises HttpException on a non-2xx status; that lands in the
            // Throwable branch below and becomes Error, not Fail.
            val baseBody = call.await()!!
            // A business-code handler only gets notified; its result does not change the outcome
            if (!handlers.isNullOrEmpty()) {
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == baseBody.code }?.let {
                    it.handle(baseBody.code, baseBody.message, baseBody.data, call.request())
                }
            }
            DoubleResult.Success(baseBody.code, baseBody.message, baseBody.data)
        } catch (e: FlashErrorResponseX) {
            // Only a NET handler registered for this exact code can change the outcome; without
            // one, the failure is returned as Fail carrying the exception's own data.
            val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
            if (handler == null) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else try {
                // The raw error body is parsed, and its data is round-tripped through JSON so the
                // handler gets a plain Gson tree (maps, lists, numbers, strings). A null oriString
                // parses to null, toJson(null) gives "null", and that parses back to null, so the
                // handler then receives null data.
                val responseData = Gson().fromJson<ResponseData<Any>?>(e.oriString,
                        object : TypeToken<ResponseData<Any>>() {}.type)
                val data = Gson().fromJson<Any?>(Gson().toJson(responseData?.data),
                        object : TypeToken<Any>() {}.type)
                val request = call.request()
                // A null result or any HandleType other than RETRY and INTERCEPT falls back to a
                // plain Fail.
                when (handler.handle(e.code, e.message, data, request)) {
                    null -> DoubleResult.Fail(e.code, e.message, e.data)
                    HandleType.RETRY -> {
                        try {
                            // clone() gives a fresh, unexecuted Call for the same request, since
                            // an executed Retrofit Call cannot be run again.
                            val newCall: Call<ResponseData<Any>> = call.clone()
                            call.request().headers.forEach {
                                newCall.request().headers.newBuilder().add(it.first, it.second)
                            }
                            // Only one retry is made: the clone's outcome is mapped directly,
                            // without consulting the handlers again.
                            val baseBody = newCall.await()!!
                            DoubleResult.Success(baseBody.code, baseBody.message, baseBody.data)
                        } catch (retryError: FlashErrorResponseX) {
                            DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                        } catch (retryError: IOException) {
                            DoubleResult.Error(retryError)
                        } catch (retryError: Throwable) {
                            DoubleResult.Error(retryError)
                        }
                    }
                    // intercepted = true makes the mapping below skip the toast while still
                    // returning Fail.
                    HandleType.INTERCEPT -> DoubleResult.Fail<Any>(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            } catch (parseError: JsonParseException) {
                // A malformed error body becomes Error rather than Fail, so the user sees its
                // exception message if it has one.
                DoubleResult.Error(parseError)
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            // java.util.concurrent.CancellationException is the type kotlinx coroutines use for
            // cancellation on the JVM, so a cancelled job also ends here and is returned as Error.
            DoubleResult.Error(e)
        }
        var toastErrorIfNotSuccess = true
        return when (doubleResult) {
            is DoubleResult.Success -> {
                // Only code 1 is success. For example, a parsed body with code 0 and message m
                // toasts m and returns Fail that still carries the body's data.
                if (doubleResult.code == 1) {
                    SingleResult.Success(doubleResult.code, doubleResult.message, doubleResult.data)
                } else {
                    if (toastErrorIfNotSuccess) {
                        Toast.makeText(ExpressApplication.instance().applicationContext,
                                doubleResult.message, Toast.LENGTH_LONG).show()
                    }
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                // Fail passes null instead of the data and copies intercepted, so callers can tell
                // a handler-intercepted code from an ordinary failure.
                if (toastErrorIfNotSuccess && !doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                            doubleResult.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail<Any>(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                if (toastErrorIfNotSuccess) {
                    when (val exception = doubleResult.exception) {
                        is SocketException, is UnknownHostException,
                        is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                            ExpressApplication.instance().applicationContext.run {
                                // Every connection-level exception type above shares this one
                                // localized message, formatted with 1 as its argument.
                                Toast.makeText(this, getString(R.string.network_is_unreachable,
                                        1), Toast.LENGTH_LONG).show()
                            }
                        }
                        is CancellationException -> {
                            // Cancellation is only logged, with the request URL under the tag
                            // jobcancel, and is never toasted.
                            Log.e("jobcancel", "${call.request().url} ${exception.message}")
                        }
                        else -> {
                            // Any other exception is toasted only when its message is non-null;
                            // one with a null message returns Error silently.
                            exception.message?.let {
                                Toast.makeText(ExpressApplication.instance().applicationContext,
                                        it, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }

    /**
     * Follows the same flow as isEnable for the promotion document, but awaits through a local
     * suspending extension and a nested error mapper. Business failures are toasted, and Fail is
     * toasted unless intercepted.
     */
    suspend fun promotionDoc(): SingleResult<ServicePromotionData> {
        // Users for whom kaUser() is non-null are served through kaRetrofit; all others go through
        // userRetrofit.
        val api = (if (mUserCacheService.kaUser() != null) kaRetrofit else userRetrofit).create(SpeedApi::class.java)
        val handlers = AppContext.appConfig().specifiedCodeHandlers()
        val call = api.promotionDoc()
        // The call.await() below resolves to this local function, not to the imported
        // retrofit2.await. It cancels the HTTP call when the coroutine is cancelled and enqueues
        // with ContinuationCallbackFive, which receives the continuation and so decides what await
        // returns or throws.
        suspend fun Call<ResponseData<ServicePromotionData>>.await(): ResponseData<ServicePromotionData> = suspendCancellableCoroutine { c -> c.invokeOnCancellation { this@await.cancel() }; (this as Call<Any>).enqueue(ContinuationCallbackFive(c as CancellableContinuation<Any?>)) }
        // Turns a FlashErrorResponseX into a DoubleResult. An empty handler list or no matching
        // NET handler gives Fail; otherwise the handler's HandleType chooses retry, intercept or
        // plain Fail, and null falls under else.
        suspend fun handleError(e: FlashErrorResponseX): DoubleResult<ServicePromotionData, Any?> {
            return if(handlers.isEmpty()) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
                if(handler == null) {
                    DoubleResult.Fail(e.code, e.message, e.data)
                } else {
                    // No parse error is caught here, and handleError runs inside a catch clause of
                    // the try below, so a malformed oriString leaves promotionDoc as an exception
                    // instead of becoming Error.
                    val responseData = Gson().fromJson<ResponseData<Any>>(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                    val handleResult = handler.handle(e.code, e.message, Gson().fromJson(Gson().toJson(responseData?.data), object: TypeToken<Any>(){}.type), call.request())
                    when(handleResult){
                        HandleType.RETRY -> {
                            //重试
                            try {
                                // The clone is created inside the suspending block, so it is the
                                // call cancelled with the coroutine. It resumes through
                                // ContinuationCallbackSix instead of the local await.
                                val responseData1 = suspendCancellableCoroutine<ResponseData<ServicePromotionData>> { cc ->
                                    val nCall = call.clone()
                                    cc.invokeOnCancellation { nCall.cancel() }
                                    call.request().headers.forEach { nCall.request().headers.newBuilder().add(it.first,it.second) }
                                    (nCall as Call<Any>).enqueue(ContinuationCallbackSix(cc as CancellableContinuation<Any?>))
                                }
                                DoubleResult.Success(responseData1.code, responseData1.message, responseData1.data)
                            } catch (retryError: FlashErrorResponseX) {
                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                            } catch (retryIo: IOException) {
                                DoubleResult.Error(retryIo)
                            } catch (retryThrowable: Throwable) {
                                DoubleResult.Error(retryThrowable)
                            }
                        }
                        HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).also {
                            it.intercepted = true
                        }
                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
            }
        }
        val doubleResult = try {
            // This is the local await defined above.
            val responseData = call.await()
            // a business-code handler may react to the response; its result does not change the outcome
            if (!handlers.isNullOrEmpty()) {
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == responseData.code }
                    ?.handle(responseData.code, responseData.message, responseData.data, call.request())
            }
            DoubleResult.Success(responseData.code, responseData.message, responseData.data)
        }catch (e: FlashErrorResponseX) {
            handleError(e)
        }catch (t: IOException) {
            DoubleResult.Error(t)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        return when(doubleResult) {
            is DoubleResult.Success -> {
                // Same rule as isEnable: code 1 succeeds, and any other code toasts its message
                // and returns Fail with the body's data.
                if(doubleResult.code == 1) {
                    //成功
                    SingleResult.Success(doubleResult.code, doubleResult.message, doubleResult.data)
                } else {
                    //其他业务错误
                    Toast.makeText(ExpressApplication.instance().applicationContext, doubleResult.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                if(!doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, doubleResult.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail<ServicePromotionData>(doubleResult.code, doubleResult.message, null).also {
                    it.intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                // Connection errors show the shared unreachable message, cancellation only logs,
                // and anything else toasts its message when present; Error is returned in every
                // case.
                when(val t = doubleResult.exception) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        Toast.makeText(ExpressApplication.instance().applicationContext, ExpressApplication.instance().applicationContext.getString(R.string.network_is_unreachable, 1), Toast.LENGTH_LONG).show()
                    }
                    is CancellationException -> {
                        //job已取消
                        Log.e("jobcancel", "${call.request().url} ${t.message}")
                    }
                    else -> t.message?.let { Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show() }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }

    /**
     * Fetches SLA area info for infoBody through the same DoubleResult flow, awaiting with
     * ContinuationCallback so non-2xx responses arrive as FlashErrorResponseX. Business failures,
     * whether intercepted or not, return without any toast; only Error toasts.
     */
    suspend fun slaInfoArea(
        infoBody: SpeedSLAInfoAreaBody
    ): SingleResult<SpeedSLAInfoAreaData> {
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val api = if (mUserCacheService.kaUser() != null) {
            //KA 用户使用特殊的 kaRetrofit
            kaRetrofit.create(SpeedApi::class.java)
        } else {
            userRetrofit.create(SpeedApi::class.java)
        }
        val call = api.slaInfoArea(infoBody)
        val result = try {
            // Suspends on the enqueued call; cancelling the coroutine cancels the HTTP call, and
            // ContinuationCallback resumes with the body or with an exception.
            suspendCancellableCoroutine<ResponseData<SpeedSLAInfoAreaData>> {
                it.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(it))
            }.let {
                // There is no empty-list guard here; firstOrNull on an empty list simply yields
                // null, so no handler runs.
                val handler =
                    specifiedCodeHandlers.firstOrNull { it0 -> it0.codeType == CodeType.BIZ && it0.handleCode == it.code }
                // A business-code handler is only notified; its result does not change the outcome
                handler?.handle(it.code, it.message, it.data, call.request())
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            val handler =
                specifiedCodeHandlers.firstOrNull { it0 -> it0.codeType == CodeType.NET && it0.handleCode == e.code }
            if (null == handler) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // The error body is parsed as the typed ResponseData and its data reparsed as
                // SpeedSLAInfoAreaData, so the handler receives that typed object, or null when
                // oriString or its data is absent.
                val errorResponse = Gson().fromJson<ResponseData<SpeedSLAInfoAreaData>?>(
                    e.oriString,
                    object : TypeToken<ResponseData<SpeedSLAInfoAreaData>>() {}.type
                )
                val errorData = Gson().fromJson<SpeedSLAInfoAreaData?>(
                    Gson().toJson(errorResponse?.data),
                    object : TypeToken<SpeedSLAInfoAreaData>() {}.type
                )
                // A null from handle falls to else and yields a plain Fail.
                when (handler.handle(e.code, e.message, errorData, call.request())) {
                    HandleType.RETRY -> try {
                        // One retry with a clone, awaited the same way; its failure is mapped
                        // directly without consulting the handlers again.
                        val newCall = call.clone()
                        call.request().headers.forEach {
                            newCall.request().headers.newBuilder().add(it.first, it.second)
                        }
                        val data = suspendCancellableCoroutine<ResponseData<SpeedSLAInfoAreaData>> {
                            it.invokeOnCancellation { newCall.cancel() }
                            newCall.enqueue(ContinuationCallback(it))
                        }
                        DoubleResult.Success(data.code, data.message, data.data)
                    } catch (retryError: FlashErrorResponseX) {
                        DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                    } catch (retryError: IOException) {
                        DoubleResult.Error(retryError)
                    } catch (retryError: Throwable) {
                        DoubleResult.Error(retryError)
                    }

                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply {
                        intercepted = true
                    }

                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (throwable: Throwable) {
            DoubleResult.Error(throwable)
        }
        return when (result) {
            is DoubleResult.Success -> {
                // Code 1 succeeds; any other code returns Fail with the body's data and shows no
                // toast.
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                // The data is dropped and intercepted is carried over; no toast is shown either
                // way.
                SingleResult.Fail(result.code, result.message, null).apply {
                    intercepted = result.intercepted
                }
            }

            is DoubleResult.Error -> {
                // Error is the only outcome of this method that reaches the user: the unreachable
                // toast, a log line on cancellation, or the exception message.
                val e = result.exception
                when (e) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        ExpressApplication.instance().applicationContext.apply {
                            Toast.makeText(
                                this,
                                getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    }

                    is CancellationException -> {
                        Log.e("jobcancel", "${call.request().url} ${e.message}")
                    }

                    else -> e.message?.let {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                SingleResult.Error(result.exception)
            }
        }
    }

    // Resumes the suspended caller with the response body or the failure
    private class ContinuationCallback<T>(
        private val continuation: CancellableContinuation<T>
    ) : Callback<T> {
        /**
         * Three cases: a 2xx response with a body resumes normally; a non-2xx response throws the
         * FlashErrorResponseX built from its error body; a 2xx response with a null body, for
         * example a 204, throws HttpException.
         */
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            if (response.isSuccessful && body != null) {
                continuation.resume(body)
            } else if (!response.isSuccessful) {
                // A non-2xx status resumes with the business error its body carries, for the NET
                // handlers; an error body that does not parse gives HttpException.
                continuation.resumeWithException(try {
                    // string() consumes the error body's stream, so the raw text is kept in
                    // oriString for NET handlers to reparse. A null error body gives a null
                    // string, Gson returns null for it, data.code throws NullPointerException, and
                    // the catch turns that into HttpException.
                    val errorString = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                    // Carries the body's own code, message and data, so the Fail built from it
                    // shows the server's message in a toast.
                    FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                } catch (e: Throwable) {
                    HttpException(response)
                })
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures such as UnknownHostException or SocketTimeoutException arrive
            // here and surface as Error, which shows the unreachable-network toast.
            continuation.resumeWithException(t)
        }
    }
}
