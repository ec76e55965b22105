/*
 * Sends an email-change request through the InfoApi service built from the injected Retrofit,
 * waits for it by suspending, and turns the outcome into a SingleResult while showing toasts.
 * modifyEmail wraps the Retrofit callback in a coroutine with ModifyEmailCallback, which either
 * returns the body or throws FlashErrorResponseX built from the parsed error body. The outcome
 * first becomes a DoubleResult, where handlers from the app config can be told about a code, ask
 * for one retry or mark a failure intercepted. It is then mapped to a SingleResult with
 * user-facing messages. RetryEmailCallback does the same work as ModifyEmailCallback for that
 * single retry.
 */
package com.velmebex.express.email.datasource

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
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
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
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import app.info.InfoApi
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Each call to modifyEmail creates a fresh InfoApi service from the Retrofit qualified with
 * AutoUserRetrofit.
 */
class EmailDataSource @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit
) {

    /**
     * Turns Retrofit's callback into the result of a suspended coroutine. Non-2xx responses become
     * a FlashErrorResponseX carrying the server code, message, data and the raw error JSON in
     * oriString, so handlers can parse it again later.
     */
    class ModifyEmailCallback<T : Any>(
        private val continuation: CancellableContinuation<T>
    ): Callback<T> {

        class ResponseDataTypeToken: TypeToken<ResponseData<*>>()
        class FallbackResponseDataTypeToken : TypeToken<ResponseData<*>>()

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            continuation.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if(response.isSuccessful){
                // runCatching turns a null body into a resumed NullPointerException instead of an
                // exception thrown inside the callback.
                continuation.resumeWith(runCatching { response.body()!! })
            } else {
                // A missing error body makes Gson return null, so data.code throws; that failure,
                // like any parse error, is passed to the coroutine by onFailure.
                runCatching {
                    val returnType = runCatching { ResponseDataTypeToken().type }
                        .getOrElse { FallbackResponseDataTypeToken().type }
                    // string() consumes the error body, so it is read once and the text is kept in
                    // json for oriString.
                    val json = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any>>(json, returnType)
                    continuation.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = json })
                }.onFailure {
                    continuation.resumeWithException(it)
                }
            }
        }

    }

    /**
     * Returns SingleResult.Success only when the HTTP call succeeds and the server code is 1. Any
     * other outcome becomes Fail or Error, usually with a toast.
     */
    suspend fun modifyEmail(email: String): SingleResult<Any> {
        val call = retrofit.create(InfoApi::class.java).modifyEmail(email)
        val codeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val result = try {
            // Suspends until ModifyEmailCallback resumes the coroutine exactly once with the body
            // or an exception.
            val data = suspendCancellableCoroutine<ResponseData<Any>> { call.enqueue(ModifyEmailCallback(it)) }
            // A matching business-code handler is notified; its outcome does not change the result
            if (!codeHandlers.isNullOrEmpty()) {
                // Only the first handler whose type is BIZ and whose code matches is called, and
                // only on an HTTP success.
                val handler = codeHandlers.firstOrNull { handler ->
                    handler.codeType == CodeType.BIZ && handler.handleCode == data.code
                }
                if (handler != null) {
                    handler.handle(data.code, data.message, data.data, call.request())
                }
            }
            // Success here means only HTTP success; the business code is checked in the mapping
            // below.
            DoubleResult.Success(data.code, data.message, data.data)
        } catch (e: FlashErrorResponseX) {
            if (codeHandlers.isEmpty()) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                val handler = codeHandlers.firstOrNull { handler ->
                    handler.codeType == CodeType.NET && handler.handleCode == e.code
                }
                if (handler == null) {
                    DoubleResult.Fail(e.code, e.message, e.data)
                } else {
                    // The raw JSON is parsed again, and its data goes through a JSON round trip so
                    // the handler gets plain Gson objects. A null oriString gives null errorData,
                    // toJson(null) gives "null", and handleData ends up null.
                    val errorData = Gson().fromJson<ResponseData<Any>>(
                        e.oriString, object : TypeToken<ResponseData<*>>() {}.type
                    )
                    val handleData = Gson().fromJson<Any>(
                        Gson().toJson(errorData?.data), object : TypeToken<Any>() {}.type
                    )
                    // The value the handler returns picks the branch: RETRY, INTERCEPT or a plain
                    // Fail.
                    when (handler.handle(e.code, e.message, handleData, call.request())) {
                        HandleType.RETRY -> {
                            // Repeat the request once with the original headers
                            try {
                                // A Retrofit Call can be run only once, so the retry runs on a
                                // clone with the same request.
                                val retryCall = call.clone()
                                // The retry result is not given to the handlers again, so each
                                // modifyEmail call makes at most one retry.
                                val retryData = suspendCancellableCoroutine<ResponseData<Any>> {
                                    retryCall.enqueue(RetryEmailCallback(it))
                                }
                                DoubleResult.Success(retryData.code, retryData.message, retryData.data)
                            } catch (retryError: FlashErrorResponseX) {
                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                            } catch (retryError: IOException) {
                                DoubleResult.Error(retryError)
                            } catch (retryError: Throwable) {
                                DoubleResult.Error(retryError)
                            }
                        }
                        // intercepted is carried into the SingleResult and stops the failure toast
                        // below.
                        HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply {
                            intercepted = true
                        }
                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        // Shows the user any messages and drops the extra state of the intermediate DoubleResult.
        return when (result) {
            is DoubleResult.Success -> {
                when(result.code){
                    // For example, code 1 returns Success, while code 0 shows the server message
                    // in a toast and returns Fail with the same data.
                    1 -> SingleResult.Success(result.code, result.message, result.data)
                    else -> {
                        Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                        SingleResult.Fail(result.code, result.message, result.data)
                    }
                }
            }
            is DoubleResult.Error -> {
                when {
                    // Connection, DNS and timeout failures all show one localized network message
                    // instead of the exception text.
                    result.exception is SocketException
                            || result.exception is UnknownHostException
                            || result.exception is ConnectException
                            || result.exception is SocketTimeoutException
                            || result.exception is TimeoutException -> {
                        val applicationContext = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            applicationContext,
                            applicationContext.getString(R.string.network_is_unreachable, 1),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Coroutine cancellation also arrives here through the Throwable catch; it is
                    // only logged, so no toast appears when the caller goes away.
                    result.exception is CancellationException -> {
                        Log.e("jobcancel", "${call.request().url} ${result.exception.message}")
                    }
                    else -> {
                        // Other errors show their message in a toast only when it is not null.
                        result.exception.message?.also { message ->
                            Toast.makeText(ExpressApplication.instance().applicationContext, message, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                SingleResult.Error(result.exception)
            }
            is DoubleResult.Fail -> {
                if (!result.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                }
                // The failure data is not passed on; callers get only the code, the message and
                // the intercepted flag.
                SingleResult.Fail<Any>(result.code, result.message, null).apply {
                    intercepted = result.intercepted
                }
            }
        }
    }

    /**
     * Used only for the one retry; it handles success, error bodies and parse failures the same
     * way as ModifyEmailCallback.
     */
    class RetryEmailCallback<T : Any>(
        private val continuation: CancellableContinuation<T>
    ): Callback<T> {

        class RetryResponseDataTypeToken: TypeToken<ResponseData<*>>()
        class RetryFallbackResponseDataTypeToken : TypeToken<ResponseData<*>>()

        override fun onFailure(call: Call<T>, throwable: Throwable) {
            continuation.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if(response.isSuccessful){
                continuation.resumeWith(runCatching { response.body()!! })
            } else {
                runCatching {
                    val returnType = runCatching { RetryResponseDataTypeToken().type }
                        .getOrElse { RetryFallbackResponseDataTypeToken().type }
                    // As in the first callback, the error body is read once and kept as the
                    // oriString of the thrown exception.
                    val json = response.errorBody()?.string()
                    val data = Gson().fromJson<ResponseData<Any>>(json, returnType)
                    continuation.resumeWithException(FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = json })
                }.onFailure {
                    continuation.resumeWithException(it)
                }
            }
        }

    }

}
