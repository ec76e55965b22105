/*
 * Turns Retrofit calls that return a ResponseData envelope into a three-way Result and offers
 * chainable handlers for that result. toPairResult enqueues the call and suspends until a callback
 * fires. It unwraps success bodies, parses HTTP error bodies into Fail through Gson, and turns
 * anything else thrown into Error; a configured handler for the error code may ask for one resend.
 * onSuccess, onFail, onError and onResponse run their callback for the matching variant and return
 * the receiver so calls can chain. onError and pairToastDefault also show toasts through the
 * application context.
 */
package com.velmebex.express.network.result

import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.R
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.Result
import com.velmebex.core.netx.call.FlashErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 结果是错误
 *
 * @param   showToast       是否显示错误 toast
 */
inline fun <T, F> Result<T, F>.onError(
    showToast: Boolean = true,
    noinline onErrorCallback: ((Throwable) -> Unit)? = null
): Result<T, F> {
    // Success and Fail pass through untouched, and only Error triggers the toast and the callback.
    when (this) {
        is Result.Error -> {
            // Toast.makeText needs a thread with a Looper, so with showToast true this must run on
            // the main thread or on a thread that prepared a Looper.
            if (showToast) {
                // Connectivity and timeout exceptions get a fixed localized message instead of
                // their own text, so an UnknownHostException shows the network-unreachable string.
                when (exception) {
                    is SocketException,
                    is UnknownHostException,
                    is ConnectException,
                    is SocketTimeoutException,
                    is TimeoutException -> {
                        ExpressApplication.instance().applicationContext.apply {
                            Toast.makeText(
                                this,
                                getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    else -> {
                        // An exception whose message is null shows no toast at all, but the
                        // callback below still runs.
                        exception.message?.apply {
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                this,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            if (onErrorCallback != null) {
                onErrorCallback(exception)
            }
        }

        else -> {

        }
    }

    // Returning the receiver lets calls chain, as in result.onSuccess { }.onFail { }.onError().
    return this
}

/**
 * 结果是失败
 */
inline fun <T, F> Result<T, F>.onFail(noinline onFailCallback: ((F) -> Unit)? = null): Result<T, F> {
    // Only Fail invokes the callback, and it passes the failure payload F.
    when (this) {
        is Result.Fail -> {
            if (onFailCallback != null) {
                onFailCallback(data)
            }
        }

        else -> {

        }
    }

    return this
}

/**
 * 无论结果如何都回调
 */
inline fun <T, F> Result<T, F>.onResponse(noinline onResponseCallback: (() -> Unit)? = null): Result<T, F> {
    // Runs for every variant, so its timing relative to the other handlers depends only on where
    // it sits in the chain.
    if (onResponseCallback != null) {
        onResponseCallback()
    }

    return this
}

/**
 * 结果是成功
 */
inline fun <T, F> Result<T, F>.onSuccess(noinline onSuccessCallback: ((T) -> Unit)? = null): Result<T, F> {
    // Only Success invokes the callback, and it passes the payload T.
    when (this) {
        is Result.Success -> {
            if (onSuccessCallback != null) {
                onSuccessCallback(data)
            }
        }

        else -> {

        }
    }

    return this
}

/**
 * 统一处理结果
 */
fun <T, F : ResponseData<out Any>> Result<T, F>.pairToastDefault(
    toastFail: Boolean = true,
    toastError: Boolean = true
): Result<T, F> {
    // Unlike the on* handlers, this builds a new Result of the same variant instead of returning
    // the receiver, and it carries the payloads over unchanged.
    when (this) {
        is Result.Fail -> {
            if (toastFail) {
                // F is bounded by ResponseData, so this cast only widens the type, and the toast
                // text is the server-supplied message.
                val data = this.data as ResponseData<*>
                val showNetMsg = data.message

                showNetMsg.apply {
                    Toast.makeText(
                        ExpressApplication.instance().applicationContext,
                        this,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            return Result.Fail(this.data)
        }

        is Result.Error -> {
            // Works like onError: network and timeout exceptions get the fixed unreachable string,
            // and others show their own message if it is non-null. No callback is involved.
            if (toastError) {
                when (exception) {
                    is SocketException,
                    is UnknownHostException,
                    is ConnectException,
                    is SocketTimeoutException,
                    is TimeoutException -> {
                        ExpressApplication.instance().applicationContext.apply {
                            Toast.makeText(
                                this,
                                getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    else -> {
                        exception.message?.apply {
                            Toast.makeText(
                                ExpressApplication.instance().applicationContext,
                                this,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            return Result.Error(exception)
        }

        is Result.Success -> {
            return Result.Success(data)
        }
    }
}

/**
 * 自定义了返回数据 转换
 */
suspend inline fun <reified T, reified F : ResponseData<out Any>> Call<ResponseData<T>>.toPairResult(): Result<T, F> {
    val call = this
    // Each outcome is first held as Result<ResponseData<T>, F> and unwrapped only at the end, so
    // the retry path can produce the same type.
    val result: Result<ResponseData<T>, F> = try {
        // suspendCancellableCoroutine suspends until a callback resumes it. resumeWithException
        // makes the awaited value throw here, and the catch clauses below sort what is thrown into
        // Fail or Error.
        Result.Success(
            suspendCancellableCoroutine<ResponseData<T>> { continuation ->
                call.enqueue(object : Callback<ResponseData<T>> {
                    override fun onFailure(call: Call<ResponseData<T>>, error: Throwable) {
                        // network error, etc
                        continuation.resumeWithException(error)
                    }

                    override fun onResponse(
                        call: Call<ResponseData<T>>,
                        response: Response<ResponseData<T>>
                    ) {
                        // isSuccessful means an HTTP status from 200 to 299, and any other status
                        // goes through error-body parsing.
                        if (response.isSuccessful) {
                            // A 2xx response with no body, such as a 204, fails the !! inside
                            // runCatching. It resumes with a NullPointerException, which ends up
                            // as Result.Error.
                            continuation.resumeWith(runCatching { response.body()!! })
                        } else {
                            // The error body can be read only once. Gson parses a null body to
                            // null, so the later Fail then carries a null payload.
                            var errBody = response.errorBody()?.string()
                            try {
                                // Because F is reified in this inline function, the anonymous
                                // TypeToken captures the caller's concrete error type rather than
                                // an erased type variable.
                                val type = object : TypeToken<F>() {}.type
                                val exp = Gson().fromJson<Any>(errBody, type)
                                continuation.resumeWithException(FlashErrorResponse(exp))
                            } catch (parseError: Throwable) {
                                try {
                                    // If the body does not match F, this fallback parses it as a
                                    // ResponseData with any payload.
                                    val type = ErrorDataTypeTokenA().type
                                    val exp = Gson().fromJson<ResponseData<out Any>>(errBody, type)
                                    continuation.resumeWithException(FlashErrorResponse(exp))
                                } catch (e: Throwable) {
                                    // 两种解析都失败时返回第一次的异常
                                    continuation.resumeWithException(parseError)
                                }
                            }
                        }
                    }
                })
            }
        )
    } catch (errorResponse: FlashErrorResponse) {
        // A FlashErrorResponse means the server answered with a parseable error body. App-wide
        // code handlers then decide whether it becomes a Fail or a resend.
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        if (specifiedCodeHandlers.isEmpty()) {
            // With no handlers configured, the parsed body becomes the Fail payload, and if it is
            // not an F the safe cast yields null.
            Result.Fail(errorResponse.data as? F)
        } else {
            var retryResult: Result<ResponseData<T>, F>? = null
            // A payload that is not an F, or that has no code, skips the handler lookup and falls
            // through to Fail.
            val code = (errorResponse.data as? F)?.code?.toInt()
            if (code != null) {
                // The first handler registered for NET codes with the same code wins, and any
                // later match is ignored.
                val handler = specifiedCodeHandlers.firstOrNull { h ->
                    h.codeType == CodeType.NET && h.handleCode == code
                }
                if (handler != null) {
                    // The handler receives the code, message, payload and original request. Only
                    // RETRY allows one resend.
                    val isSuccessOfHandle = handler.handle(
                        code,
                        (errorResponse.data as ResponseData<*>).message,
                        (errorResponse.data as ResponseData<*>).data,
                        request = request()
                    )

                    // Any other outcome from handle leaves retryResult null, so the original error
                    // body becomes the Fail.
                    if (isSuccessOfHandle == HandleType.RETRY) {
                        // 可以重试
                        retryResult = try {
                            // A Retrofit Call can be executed only once, so the resend uses a
                            // clone that carries the same request.
                            val retryCall = clone()

                            // The resend repeats the first request's callback logic, with
                            // ErrorDataTypeTokenB as its fallback type. Its error is never passed
                            // to the handlers again, so there is at most one retry.
                            Result.Success(
                                suspendCancellableCoroutine<ResponseData<T>> { continuation ->
                                    retryCall.enqueue(object : Callback<ResponseData<T>> {
                                        override fun onFailure(call: Call<ResponseData<T>>, error: Throwable) {
                                            // network error, etc
                                            continuation.resumeWithException(error)
                                        }

                                        override fun onResponse(
                                            call: Call<ResponseData<T>>,
                                            response: Response<ResponseData<T>>
                                        ) {
                                            if (response.isSuccessful) {
                                                continuation.resumeWith(runCatching { response.body()!! })
                                            } else {
                                                var errBody = response.errorBody()?.string()
                                                try {
                                                    val type = object : TypeToken<F>() {}.type
                                                    val exp = Gson().fromJson<Any>(errBody, type)
                                                    continuation.resumeWithException(FlashErrorResponse(exp))
                                                } catch (parseError: Throwable) {
                                                    try {
                                                        val type = ErrorDataTypeTokenB().type
                                                        val exp = Gson().fromJson<ResponseData<out Any>>(errBody, type)
                                                        continuation.resumeWithException(FlashErrorResponse(exp))
                                                    } catch (e: Throwable) {
                                                        // 两种解析都失败时返回第一次的异常
                                                        continuation.resumeWithException(parseError)
                                                    }
                                                }
                                            }
                                        }
                                    })
                                }
                            )
                        } catch (retryError: FlashErrorResponse) {
                            // A server error on the resend replaces the original one as the Fail
                            // payload.
                            Result.Fail(retryError.data as? F)
                        } catch (e: CancellationException) {
                            // Cancellation is rethrown so the calling coroutine stops instead of
                            // receiving an Error result.
                            throw e
                        } catch (e: IOException) {
                            Result.Error(e)
                        } catch (e: Throwable) {
                            // Transport failures and any other exception, including a body that
                            // fails both parses, become Error.
                            Result.Error(e)
                        }
                    }
                }
            }

            // The retry outcome, when there is one, takes the place of the original error.
            retryResult ?: Result.Fail(errorResponse.data as? F)
        }
    } catch (e: CancellationException) {
        // Rethrown for the same reason as in the retry branch, so that cancelling the coroutine
        // reaches the caller.
        throw e
    } catch (e: IOException) {
        // Errors from onFailure, such as an UnknownHostException, land here and become Error, and
        // onError later maps them to the unreachable toast.
        Result.Error(e)
    } catch (e: Throwable) {
        Result.Error(e)
    }

    // Success unwraps the envelope to its data field, so a body with code, message and data user
    // yields Success(user). Fail and Error are rebuilt only to change the type parameters.
    return when (result) {
        is Result.Success -> Result.Success(result.data.data)
        is Result.Fail -> Result.Fail(result.data)
        is Result.Error -> Result.Error(result.exception)
    }
}
