/*
 * Awaits a Retrofit Call inside a coroutine and decides what each failure becomes: a returned
 * ApiResponse, a null, a toast, or a thrown exception. Every path starts with await. An error
 * reply arrives as a FlashErrorResponse, and its code is matched against the app config's
 * specifiedCodeHandlers. When that handler answers RETRY, the function clones the call and runs
 * itself again on the clone, because a Retrofit Call can be executed only once. Toasts are posted
 * through one shared main-looper Handler, so they run on the main thread whatever thread the
 * coroutine resumes on.
 */
package com.velmebex.core.net.extensions

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.R
import com.velmebex.core.net.ErrorResponseData
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.call.NetworkErrorResponse
import com.velmebex.core.net.call.UnknownErrorResponse
import com.velmebex.core.net.call.await
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

/**
 * Created when the file loads, bound to the main looper; every toast in this file is posted
 * through it.
 */
private val mainHandler = Handler(Looper.getMainLooper())

@Deprecated("use singleResult() or doubleResult() instead")
suspend fun <T : ApiResponse> Call<T>.awaitCallResponse(
    raiseUnCatchThrowable: Boolean = false,
    errorBodyType: Type = object : TypeToken<ErrorResponseData>() {}.type
): ApiResponse {
    // Assigned only in the FlashErrorResponse branch; every other branch returns or throws, so it
    // is definitely set once the try ends.
    var flashErrorResponse: FlashErrorResponse
    // Every failure becomes an ApiResponse value instead of an exception. IOException maps to a
    // network error. A cancellation is rethrown, and so is anything else when raiseUnCatchThrowable
    // is set; otherwise it maps to an unknown error, with an empty message when none is present.
    try {
        return this.await(errorBodyType)
    } catch (e: FlashErrorResponse) {
        flashErrorResponse = e
    } catch (e: IOException) {
        return NetworkErrorResponse()
    } catch (e: Throwable) {
        if (e is CancellationException || raiseUnCatchThrowable) throw e
        return UnknownErrorResponse(message = e.message ?: "")
    }
    val errorResponse = flashErrorResponse.errorResponse
    //根据errorResponse.code处理
    val specifiedCodeHandler =
        AppContext.appConfig().specifiedCodeHandlers().firstOrNull { it.handleCode == errorResponse.code }
    //找不到特定错误码的处理类  默认处理
    if (specifiedCodeHandler == null)
        // A code with no handler comes back as the result itself, not as an exception, so callers
        // must read its code to tell success from failure.
        return flashErrorResponse.errorResponse
    val handleType =
        specifiedCodeHandler.handle(flashErrorResponse.errorResponse.code,
            flashErrorResponse.errorResponse.message,
            Gson().fromJson<ResponseData<*>>(flashErrorResponse.oriString,
                object : TypeToken<ResponseData<*>>() {}.type)?.let {
                Gson().fromJson<Any>(Gson().toJson(it.data),
                    object : TypeToken<Any>() {}.type)
            },
            this.request())

    if (handleType == HandleType.RETRY) {
        // The clone carries the original request, headers included.
        val newCall: Call<T> = clone()
        // Retries keep the same flags and have no limit: the call recurses for as long as the
        // handler keeps answering RETRY.
        return newCall.awaitCallResponse(raiseUnCatchThrowable, errorBodyType)
    }
    //不重试的 客户端默认都当做成功处理
    return flashErrorResponse.errorResponse
}

@Deprecated("use singleResult() or doubleResult() instead")
suspend fun <T : ApiResponse> Call<T>.awaitFlashResponse(
    onlyRaiseSuccessResponse: Boolean = true,
    raiseErrorResponse: Boolean = false,
    raiseNetworkError: Boolean = false,
    raiseUnCatchThrowable: Boolean = false,
    errorBodyType: Type = object : TypeToken<ErrorResponseData>() {}.type
): T? {
    try {
        val result = this.await(errorBodyType)
        if (onlyRaiseSuccessResponse) {
            // Only code 1 counts as success here; any other code toasts its message and falls
            // through to the null return at the end.
            if (result.code == 1) return suspendCancellableCoroutine { it.resume(result) }
            else {
                mainHandler.post {
                    showResultMessage(result)
                }
            }
        } else {
            // With onlyRaiseSuccessResponse false, a normally answered reply is returned whatever
            // its code.
            return suspendCancellableCoroutine { it.resume(result) }
        }
    } catch (flashErrorResponse: FlashErrorResponse) {
        val errorResponse = flashErrorResponse.errorResponse
        //根据errorResponse.code处理
        val specifiedCodeHandler =
            AppContext.appConfig().specifiedCodeHandlers().firstOrNull { it.handleCode == errorResponse.code }
        //找不到特定错误码的处理类  默认当做错误处理
        if (specifiedCodeHandler == null) {
            // With no handler, the error is thrown when raiseErrorResponse is set; otherwise it is
            // toasted and the function ends in null.
            if (raiseErrorResponse) return suspendCancellableCoroutine { it.resumeWithException(flashErrorResponse) } else mainHandler.post {
                showErrorResponse(flashErrorResponse)
            }
        } else {
            val handleType =
                specifiedCodeHandler.handle(flashErrorResponse.errorResponse.code,
                    flashErrorResponse.errorResponse.message,
                    Gson().fromJson<ResponseData<*>>(flashErrorResponse.oriString,
                        object : TypeToken<ResponseData<*>>() {}.type)?.let {
                        Gson().fromJson<Any>(Gson().toJson(it.data),
                            object : TypeToken<Any>() {}.type)
                    },
                    request())

            // Any handler answer other than RETRY shows no toast and ends in the null return
            // below.
            if (handleType == HandleType.RETRY) {
                // The clone carries the original request, headers included.
                val newCall: Call<T> = clone()
                // Same flags on each retry and no retry limit, as in awaitCallResponse.
                return newCall.awaitFlashResponse(onlyRaiseSuccessResponse,
                    raiseErrorResponse,
                    raiseNetworkError,
                    raiseUnCatchThrowable,
                    errorBodyType)
            }
        }
    } catch (e: IOException) {
        // With raiseNetworkError set, the IOException is thrown; otherwise a fixed unreachable
        // message is toasted and the result is null.
        if (raiseNetworkError) return suspendCancellableCoroutine { it.resumeWithException(e) } else mainHandler.post {
            showNetworkUnreachable()
        }
    } catch (e: CancellationException) {
        // A cancellation is logged with the request URL under the tag jobcancel, and then the
        // function goes on to the final return.
        val request = request()
        Log.e("jobcancel", "${request.url} ${e.message}")
    } catch (e: Throwable) {
        // Any other throwable is rethrown only when raiseUnCatchThrowable is set; otherwise its
        // message is toasted and null is returned.
        if (raiseUnCatchThrowable) throw e else mainHandler.post {
            showThrowableMessage(e)
        }
    }
    //不重试的 返回null
    return suspendCancellableCoroutine { it.resume(null) }
}


/**
 * The form that says what a failure shows. Any reply the server answers normally comes back as it
 * is, whatever its code. An error reply goes to its code's handler only when
 * showSessionExpiredDialog (the session handler asks to log in again; a retry repeats the call), is
 * toasted when showReportDialog, and is then thrown; typeOfResult is the shape of an error body.
 */
suspend fun <T : ApiResponse> Call<T>.awaitFlashResponse(
    showReportDialog: Boolean,
    showSessionExpiredDialog: Boolean,
    typeOfResult: Type
): T? {
    try {
        return this.await(typeOfResult)
    } catch (flashErrorResponse: FlashErrorResponse) {
        val errorResponse = flashErrorResponse.errorResponse
        // With showSessionExpiredDialog false, no handler is looked up, so every error reply goes
        // straight to the optional toast and the throw.
        val handler = if (!showSessionExpiredDialog) null
        else AppContext.appConfig().specifiedCodeHandlers().firstOrNull { it.handleCode == errorResponse.code }
        // Unlike the deprecated forms, this passes null data to the handler instead of parsing the
        // raw body.
        if (handler != null && handler.handle(errorResponse.code, errorResponse.message, null, request()) == HandleType.RETRY) {
            return clone().awaitFlashResponse(showReportDialog, showSessionExpiredDialog, typeOfResult)
        }
        if (showReportDialog) mainHandler.post { showErrorResponse(flashErrorResponse) }
        // Every error reply that is not retried leaves as the thrown FlashErrorResponse; an
        // IOException or any other throwable passes through uncaught.
        throw flashErrorResponse
    }
}

/**
 * Used only for replies that answered normally but carry a code other than 1.
 */
private fun showResultMessage(result: ApiResponse) {
    Toast.makeText(AppContext.applicationContext(), result.message, Toast.LENGTH_LONG).show()
}

private fun showThrowableMessage(throwable: Throwable) {
    // toString on a null message shows the literal text "null" rather than failing.
    Toast.makeText(AppContext.applicationContext(),
        throwable.message.toString(),
        Toast.LENGTH_LONG).show()
}

private fun showErrorResponse(e: FlashErrorResponse) {
    Toast.makeText(AppContext.applicationContext(), e.errorResponse.message, Toast.LENGTH_LONG).show()
}

private fun showNetworkUnreachable() {
    // Uses a string resource from this module rather than any text from the server.
    Toast.makeText(AppContext.applicationContext(),
        R.string.network_is_unreachable,
        Toast.LENGTH_LONG).show()
}
