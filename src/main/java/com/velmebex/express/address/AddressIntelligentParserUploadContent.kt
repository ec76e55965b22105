/*
 * Uploads a log string and a success flag through LogService, then tells the user how it went. The
 * awaitBody extension turns Retrofit's callback API into a suspending call that resumes with the
 * body or with an exception. uploadContent sorts that outcome into a DoubleResult of Success, Fail
 * or Error. On the way, the app's configured code handlers can react to BIZ codes in successful
 * bodies or to NET codes in error bodies, and a NET handler may ask for one retry through a cloned
 * call. The result is then mapped to a SingleResult, with a Toast on the application context for
 * most failures, so uploadContent must run inside a coroutine.
 */
package com.velmebex.express.address

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.printer.log.LogReqData
import com.velmebex.express.printer.log.LogService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Enqueues the call and suspends until its body arrives.
private suspend fun <T : Any> Call<T>.awaitBody(): T = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { this@awaitBody.cancel() }
    // Each path below resumes the continuation once; the cancellation hook registered above
    // cancels the underlying call if the coroutine is cancelled first.
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // Only a 2xx response with a non-null body counts as success; an error status resumes
            // with the business error its body carries, for the NET handlers, and a 2xx with an
            // empty body or an error body that does not parse is reported as an HttpException.
            if (response.isSuccessful && body != null) {
                continuation.resume(body)
            } else if (!response.isSuccessful) {
                continuation.resumeWithException(try {
                    val errorString = response.errorBody()?.string()
                    // If the error body is missing, Gson gets a null string and returns null, so
                    // data.code throws; the catch then falls back to HttpException, as it does for
                    // JSON that does not parse.
                    val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                    // oriString keeps the raw body so uploadContent can parse it again for a NET
                    // handler.
                    FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                } catch (e: Throwable) {
                    HttpException(response)
                })
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Transport failures such as timeouts or refused connections pass through unchanged
            // and later reach the Error branch of uploadContent.
            continuation.resumeWithException(t)
        }
    })
}

/**
 * Builds a fresh Retrofit instance for each upload against fetchCallUrl(). Every Throwable from
 * the request is caught into DoubleResult.Error, coroutine cancellation included, so network
 * problems are reported to the user rather than thrown.
 */
internal suspend fun uploadContent(string: String, isSusscess: Boolean) {
    val service = Retrofit.Builder()
        .client(OkHttpClientProvider.getClientInstance())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(fetchCallUrl())
        .build()
        .create(LogService::class.java)
    val call = service.resolveUpload(LogReqData(string, isSusscess))
    // Handlers are looked up by codeType and handleCode; an empty list means no handler ever runs.
    val handlers = AppContext.appConfig().specifiedCodeHandlers()
    val doubleResult: DoubleResult<Any?, Any?> = try {
        val data = call.awaitBody()
        // A matching BIZ handler runs only for its side effects; its return value is ignored, and
        // the outcome stays Success.
        val handler = handlers.find { it.codeType === CodeType.BIZ && it.handleCode == data.code }
        handler?.handle(data.code, data.message, data.data, call.request())
        DoubleResult.Success(data.code, data.message, data.data)
    } catch (e: FlashErrorResponseX) {
        if (handlers.isEmpty()) {
            DoubleResult.Fail(e.code, e.message, e.data)
        } else {
            val handler = handlers.find { it.codeType === CodeType.NET && it.handleCode == e.code }
            if (handler == null) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // Re-read the raw error body so the handler gets the typed payload
                val responseData: ResponseData<Any>? =
                    Gson().fromJson(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                // The data field is written back to JSON and read again as Any, so the handler
                // gets a generic Gson value; a null data field serialises to "null" and comes back
                // as null.
                val errorData: Any? =
                    Gson().fromJson(Gson().toJson(responseData?.data), object : TypeToken<Any>() {}.type)
                // The handler's verdict picks the outcome: RETRY sends the request once more,
                // INTERCEPT marks the Fail so that no Toast is shown later, and any other value
                // gives a plain Fail.
                when (handler.handle(e.code, e.message, errorData, call.request())) {
                    HandleType.RETRY -> {
                        try {
                            // A Retrofit Call can run only once, so the retry uses a clone; errors
                            // from the retry are not passed to the handlers again.
                            val newCall = call.clone()
                            call.request().headers.forEach { header ->
                                newCall.request().headers.newBuilder().add(header.first, header.second)
                            }
                            val retryData = newCall.awaitBody()
                            DoubleResult.Success(retryData.code, retryData.message, retryData.data)
                        } catch (retryError: FlashErrorResponseX) {
                            DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                        } catch (retryError: IOException) {
                            DoubleResult.Error(retryError)
                        } catch (retryError: Throwable) {
                            DoubleResult.Error(retryError)
                        }
                    }

                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }

                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            }
        }
    } catch (e: IOException) {
        DoubleResult.Error(e)
    } catch (e: Throwable) {
        DoubleResult.Error(e)
    }
    // Only code 1 counts as success. For example, a 2xx body with code 0 shows its message in a
    // Toast and becomes SingleResult.Fail.
    when (doubleResult) {
        is DoubleResult.Success -> if (doubleResult.code == 1) SingleResult.Success(
            doubleResult.code,
            doubleResult.message,
            doubleResult.data
        ) else run {
            Toast.makeText(
                ExpressApplication.instance().applicationContext,
                doubleResult.message,
                Toast.LENGTH_LONG
            ).show()
            SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
        }

        is DoubleResult.Fail -> {
            if (!doubleResult.intercepted) {
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    doubleResult.message,
                    Toast.LENGTH_LONG
                ).show()
            }
            // The payload is dropped here, and the intercepted flag carries over to the
            // SingleResult.
            SingleResult.Fail(doubleResult.code, doubleResult.message, null)
                .apply { intercepted = doubleResult.intercepted }
        }

        is DoubleResult.Error -> {
            val exception = doubleResult.exception
            when (exception) {
                is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                    val applicationContext: Context = ExpressApplication.instance().applicationContext
                    Toast.makeText(
                        applicationContext,
                        applicationContext.getString(R.string.network_is_unreachable, 1),
                        Toast.LENGTH_LONG
                    ).show()
                }

                is CancellationException -> {
                    // A cancelled job is only logged with the request URL, with no Toast.
                    Log.e("jobcancel", "${call.request().url} ${exception.message}")
                }

                else -> {
                    val message = exception.message
                    // An exception without a message produces no Toast at all.
                    if (message != null) {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            message,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            SingleResult.Error(exception)
        }
    }
}
