/*
 * Converts a Retrofit call whose body is a CallCenterResponseData into a suspend result with an
 * explicit success, fail or error outcome. awaitResponse bridges the enqueue callback into a
 * coroutine: it resumes with the body on a 2xx response, or throws a FlashErrorResponseX parsed
 * from the error body. awaitAiResult classifies that outcome as a DoubleResult, letting the app's
 * configured code handlers react and possibly retry once. It then narrows the result to a
 * SingleResult by comparing the code with successCode, showing toasts as requested. aiSingleResult
 * is the public entry point with defaults.
 */
package com.velmebex.express.callcenter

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
import com.velmebex.express.callcenter.data.CallCenterResponseData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Suspends until the call finishes; cancelling the coroutine cancels the underlying HTTP call.
 */
private suspend fun <T> Call<CallCenterResponseData<T>>.awaitResponse(): ResponseData<T> {
    return suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { this@awaitResponse.cancel() }
        // The callback resumes the continuation exactly once, from either onFailure or onResponse.
        this@awaitResponse.enqueue(object : Callback<CallCenterResponseData<T>> {
            override fun onFailure(call: Call<CallCenterResponseData<T>>, t: Throwable) {
                // Transport failures with no HTTP response arrive here, for example an
                // IOException, and later become DoubleResult.Error.
                cont.resumeWithException(t)
            }

            override fun onResponse(call: Call<CallCenterResponseData<T>>, response: Response<CallCenterResponseData<T>>) {
                // isSuccessful covers HTTP 2xx only; any other status is parsed as an error body.
                if(response.isSuccessful) {
                    // A successful response must carry a body; a null body resumes with the NullPointerException.
                    cont.resumeWith(runCatching { response.body()!! })
                }
                else {
                    try {
                        // a second token is tried when the first one cannot resolve its type
                        val type = try {
                            object : TypeToken<ResponseData<Any?>>() {}.type
                        }
                        catch (e: Throwable) {
                            object : TypeToken<ResponseData<Any?>>() {}.type
                        }
                        // The raw error text is read once and kept as oriString so awaitAiResult
                        // can parse it again for a handler.
                        val oriString = response.errorBody()?.string()
                        // A null or unparsable error body throws here, and the catch below resumes
                        // with that exception, so the caller sees DoubleResult.Error instead of
                        // Fail.
                        val responseX: ResponseData<Any?> = Gson().fromJson(oriString, type)
                        val error = FlashErrorResponseX(responseX.code, responseX.message, responseX.data)
                        error.oriString = oriString
                        cont.resumeWithException(error)
                    }
                    catch (e: Throwable) {
                        cont.resumeWithException(e)
                    }
                }
            }
        })
    }

}

/**
 * Catches every Throwable, including coroutine cancellation, so callers receive a value rather
 * than an exception, apart from anything a handler or Toast throws.
 */
private suspend fun <T> Call<CallCenterResponseData<T>>.awaitAiResult(successCode: Int, toastFail: Boolean, toastError:Boolean): SingleResult<T> {
    // find picks the first handler whose type and code match; later matches are ignored.
    val handlers = AppContext.appConfig().specifiedCodeHandlers()
    val result: DoubleResult<T, T> = try {
        val response = awaitResponse()
        val foundHandler = handlers.find { it.codeType== CodeType.BIZ && it.handleCode == response.code }
        // A BIZ handler runs only for side effects; its return value is ignored, and the outcome
        // stays Success.
        foundHandler?.handle(response.code, response.message, response.data, this@awaitAiResult.request())
        DoubleResult.Success(response.code, response.message, response.data)
    }
    catch (e: FlashErrorResponseX) {
        // HTTP error codes are matched only against NET handlers.
        val foundHandler = handlers.find { it.codeType == CodeType.NET && it.handleCode == e.code }
        if(foundHandler == null) {
            DoubleResult.Fail(e.code, e.message, e.data as? T)
        }
        else {
            val dataType = object : TypeToken<ResponseData<Any?>>() {}.type
            // The error body is parsed again and round-tripped through JSON to Any, so the handler
            // receives generic Gson values (for example, a JSON object becomes a map) rather than
            // T.
            val t = Gson().fromJson<ResponseData<Any?>>(e.oriString, dataType)
            val gson = Gson()
            val json = gson.toJson(t?.data)
            val anyType = object : TypeToken<Any>() {}.type
            val data = gson.fromJson<Any>(json, anyType)

            val handleType = foundHandler.handle(e.code, e.message, data, this@awaitAiResult.request())
            when(handleType) {
                HandleType.RETRY -> {
                    try {
                        // A Retrofit call can be executed only once, so the retry needs a clone.
                        val cloneCall = this@awaitAiResult.clone()
                        // the cloned call carries over the original request's headers
                        // The retry happens once, and its outcome is returned without consulting
                        // the handlers again.
                        val response = cloneCall.awaitResponse()
                        DoubleResult.Success(response.code, response.message, response.data)
                    }
                    catch (e: FlashErrorResponseX) {
                        DoubleResult.Fail(e.code, e.message, e.data as? T)
                    }
                    catch (e: IOException) {
                        DoubleResult.Error(e)
                    }
                    catch (e: Throwable) {
                        DoubleResult.Error(e)
                    }
                }
                HandleType.INTERCEPT -> {
                    // intercepted suppresses the failure toast below and is copied into the
                    // SingleResult.
                    DoubleResult.Fail(e.code, e.message, e.data as? T).apply { intercepted = true }
                }
                else -> {
                    DoubleResult.Fail(e.code, e.message, e.data as? T)
                }
            }
        }
    }
    catch (e: IOException) {
        DoubleResult.Error(e)
    }
    catch (e: Throwable) {
        DoubleResult.Error(e)
    }

    return when(result) {
        is DoubleResult.Success -> {
            // A 2xx body can still fail: with the default successCode 0, a body code of 1001
            // becomes SingleResult.Fail, and its message is toasted if toastFail is set.
            if(result.code == successCode) {
                SingleResult.Success(result.code, result.message, result.data)
            }
            else {
                if(toastFail) Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                SingleResult.Fail(result.code, result.message, result.data)
            }
        }
        is DoubleResult.Fail -> {
            if(toastFail && !result.intercepted) Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
            // Unlike a code mismatch, an HTTP failure returns no data.
            SingleResult.Fail(result.code, result.message, null).apply {
                intercepted = result.intercepted
            }
        }
        is DoubleResult.Error -> {
            if(toastError) {
                // Connectivity exceptions show a generic string, cancellation is only logged, and
                // any other exception toasts its message if that message is non-null.
                when(result.exception) {
                    is SocketException, is UnknownHostException, is java.net.ConnectException, is java.net.SocketTimeoutException, is java.util.concurrent.TimeoutException -> {
                        val ctx = ExpressApplication.instance().applicationContext
                        Toast.makeText(ctx, ctx.getString(R.string.network_is_unreachable), Toast.LENGTH_LONG).show()
                    }
                    is CancellationException -> {
                        Log.e("jobcancel", result.exception.message.toString())
                    }
                    else -> result.exception.message?.let { Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show() }
                }
            }
            SingleResult.Error(result.exception)
        }
    }
}

/**
 * By default, code 0 counts as success, and failures and errors both show toasts.
 */
suspend fun <T> Call<CallCenterResponseData<T>>.aiSingleResult(successCode: Int = 0, toastFail: Boolean = true, toastError: Boolean = true) = awaitAiResult<T>(successCode, toastFail, toastError)
