/*
 * Sends a wallet login request through Retrofit and turns its outcome into a SingleResult for
 * callers. The enqueued call is bridged into the coroutine by a callback that resumes with the
 * parsed body or throws. A body that parses becomes DoubleResult.Success, a non-2xx reply becomes
 * FlashErrorResponseX and then Fail, and any other throwable becomes Error. App-wide code handlers
 * can react to business codes and decide whether a network error code is retried once, intercepted
 * or ignored. The final mapping keeps only code 0 as success and shows toasts for failures unless
 * a handler intercepted them.
 */
package com.velmebex.express.flp.repository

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
import com.velmebex.express.flp.api.WalletLogin
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.api.repository.WalletLoginRepository
import com.velmebex.express.network.qualifiers.FlpRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import wallet.network.WalletApi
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
 * Gets the Retrofit instance bound to the FlpRetrofit qualifier, and builds a fresh WalletApi from
 * it on each login.
 */
class WalletLoginRepositoryImpl @Inject constructor(
    @FlpRetrofit
    private val retrofit: Retrofit
) : WalletLoginRepository {
    override suspend fun openLogin(body: WalletLoginBody): SingleResult<WalletLogin> {
        // Only a body code of exactly 0 counts as success. A parsed 2xx body with code 5 still
        // ends as SingleResult.Fail with a toast.
        val successCode = 0
        // Both toast flags are fixed to true here, so every branch below that checks them shows
        // its toast.
        val showToast = true
        val showErrorToast = true
        val call = retrofit.create(WalletApi::class.java).openLogin(body)
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val doubleResult: DoubleResult<WalletLogin, WalletLogin> = try {
            // Suspends until ContinuationCallback resumes. A 2xx body is returned here, while
            // error replies and transport failures are thrown into the catch blocks below.
            val data = suspendCancellableCoroutine { cont: CancellableContinuation<ResponseData<WalletLogin>> ->
                call.enqueue(ContinuationCallback(cont))
            }
            // Let a handler registered for this business code react; the result itself stays a success
            if (!specifiedCodeHandlers.isNullOrEmpty()) {
                // Only the first BIZ handler whose code matches is called, and its return value is
                // ignored, so it cannot change the result.
                specifiedCodeHandlers.find {
                    it.codeType == CodeType.BIZ && it.handleCode == data.code
                }?.handle(data.code, data.message, data.data, call.request())
            }
            DoubleResult.Success(
                data.code,
                data.message,
                data.data
            )
        } catch (errorResponse: FlashErrorResponseX) {
            if (specifiedCodeHandlers.isEmpty()) {
                // With no handlers registered, the error passes straight through as Fail. The data
                // is kept only if it is already a WalletLogin.
                DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin)
            } else {
                // Only NET-type handlers are consulted for error replies. BIZ handlers apply only
                // to parsed 2xx bodies.
                val defaultErrorHandler = specifiedCodeHandlers
                    .find { itResponseHandler ->
                        itResponseHandler.codeType == CodeType.NET && itResponseHandler.handleCode == errorResponse.code
                    }
                if (defaultErrorHandler == null) {
                    DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin)
                } else {
                    // Reparses the raw error body kept in oriString so the handler gets the
                    // payload independent of WalletLogin's shape.
                    val responseData = Gson().fromJson<ResponseData<out Any>>(
                        errorResponse.oriString,
                        object : TypeToken<ResponseData<out Any>>() {}.type
                    )
                    // Round-trips data through JSON as Any, which Gson turns into plain maps,
                    // lists and primitives. For example, {"data":{"n":1}} gives a map whose n is
                    // the Double 1.0.
                    val data: Any? = Gson().fromJson(
                        Gson().toJson(responseData?.data),
                        object : TypeToken<Any>() {}.type
                    )
                    when (
                        defaultErrorHandler.handle(
                            errorResponse.code,
                            errorResponse.message,
                            data,
                            call.request()
                        )
                    ) {
                        HandleType.RETRY -> {
                            // Retries once through a clone. The retry's outcome is returned as-is,
                            // without handlers being consulted again.
                            retryCall(call)
                        }
                        HandleType.INTERCEPT -> {
                            // Marks the Fail as intercepted so the mapping below skips the toast
                            // for it.
                            DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin).apply {
                                intercepted = true
                            }
                        }
                        HandleType.IGNORE -> {
                            DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin)
                        }
                        else -> {
                            DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin)
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Transport failures from onFailure, such as timeouts or unreachable hosts, arrive
            // here as IOException.
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            // Also catches coroutine cancellation and parse exceptions from the callback, which
            // become Error rather than propagating.
            DoubleResult.Error(e)
        }
        // Collapses the three DoubleResult cases into SingleResult, showing user feedback along
        // the way.
        return when (doubleResult) {
            is DoubleResult.Success -> {
                if (doubleResult.code == successCode) {
                    SingleResult.Success(
                        doubleResult.code,
                        doubleResult.message,
                        doubleResult.data
                    )
                } else {
                    // The message shown is the server's message from the 2xx body.
                    if (showToast) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            doubleResult.message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Unlike the Fail branch below, a non-zero success code keeps its data in the
                    // result.
                    SingleResult.Fail(
                        doubleResult.code,
                        doubleResult.message,
                        doubleResult.data
                    )
                }
            }
            is DoubleResult.Fail -> {
                // A handler that returned INTERCEPT is assumed to have given its own feedback, so
                // no toast is shown.
                if (showToast && !doubleResult.intercepted) {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        doubleResult.message,
                        Toast.LENGTH_LONG
                    ).show()
                }
                // The payload is dropped here, and only the code, message and intercepted flag
                // reach the caller.
                SingleResult.Fail(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                if (showErrorToast) {
                    // Network-level exceptions get one generic localized message, while other
                    // exceptions show their own message text.
                    when (val exception = doubleResult.exception) {
                        is SocketException,
                        is SocketTimeoutException,
                        is UnknownHostException,
                        is ConnectException,
                        is TimeoutException -> {
                            val applicationContext = ExpressApplication.instance().applicationContext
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
                            // Cancellation is only logged with the request URL, so a cancelled
                            // login shows no toast.
                            Log.e("jobcancel", "${call.request().url} ${exception.message}")
                        }
                        else -> {
                            // An exception with no message shows nothing but is still returned as
                            // Error.
                            exception.message?.let {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    it,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
                }
                SingleResult.Error(
                    doubleResult.exception
                )
            }
        }
    }

    /**
     * Adapts Retrofit's callback to a suspended continuation, resuming exactly once per response
     * or failure.
     */
    private class ContinuationCallback<T>(private val cont: CancellableContinuation<T>) :
        Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            // Retrofit reports transport problems here, so they reach the caller's IOException or
            // Throwable catch.
            cont.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // A successful response must carry a body; a null body resumes with the NullPointerException.
                cont.resumeWith(runCatching { response.body()!! })
            } else {
                // Builds the generic ResponseData type and, if that throws, resumes the
                // continuation with the exception.
                kotlin.runCatching {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                }.recoverCatching {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                }.fold({ type ->
                    runCatching {
                        // Reads the error body once. Its raw text is kept in oriString because the
                        // stream cannot be read again.
                        val errorString = response.errorBody()?.string()
                        // An empty error body parses to null, so data.code throws a
                        // NullPointerException, which the onFailure below forwards.
                        val data = Gson().fromJson<ResponseData<out Any>>(errorString, type)
                        cont.resumeWithException(
                            FlashErrorResponseX(data.code, data.message, data.data).apply {
                                oriString = errorString
                            }
                        )
                    }.onFailure {
                        cont.resumeWithException(it)
                    }
                }, {
                    cont.resumeWithException(it)
                })
            }
        }
    }

    /**
     * Does the same body and error-body conversion as ContinuationCallback, but is used only for
     * the single retry.
     */
    private class RetryContinuationCallback<T>(private val cont: CancellableContinuation<T>) :
        Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            cont.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                cont.resumeWith(runCatching { response.body()!! })
            } else {
                kotlin.runCatching {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                }.recoverCatching {
                    object : TypeToken<ResponseData<out Any>>() {}.type
                }.fold({ type ->
                    runCatching {
                        val errorString = response.errorBody()?.string()
                        val data = Gson().fromJson<ResponseData<out Any>>(errorString, type)
                        cont.resumeWithException(
                            FlashErrorResponseX(data.code, data.message, data.data).apply {
                                this.oriString = errorString
                            }
                        )
                    }.onFailure {
                        cont.resumeWithException(it)
                    }
                }, {
                    cont.resumeWithException(it)
                })
            }
        }
    }

    /**
     * Runs the cloned request once and maps it into DoubleResult like the first attempt, but
     * without handler checks or further retries.
     */
    private suspend fun retryCall(
        call: Call<ResponseData<WalletLogin>>
    ): DoubleResult<WalletLogin, WalletLogin> {
        return try {
            // A Retrofit Call can be executed only once, so the retry needs a fresh copy of the
            // same request.
            val retryCall = call.clone()
            // The cloned call carries over the headers of the original request
            val data = suspendCancellableCoroutine { cont: CancellableContinuation<ResponseData<WalletLogin>> ->
                retryCall.enqueue(RetryContinuationCallback(cont))
            }
            // The returned code is not checked here. The caller's mapping still requires code 0
            // for success.
            DoubleResult.Success(data.code, data.message, data.data)
        } catch (errorResponse: FlashErrorResponseX) {
            DoubleResult.Fail(errorResponse.code, errorResponse.message, errorResponse.data as? WalletLogin)
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
    }
}
