/*
 * Turns each call-center request into a SingleResult in three stages. awaitResponse suspends on an
 * enqueued Retrofit call and yields the body or an exception. request wraps that in a DoubleResult
 * and consults the ResponseHandlers from CoreConfig, which may retry once or mark a failure
 * intercepted. The public methods then map the DoubleResult to a SingleResult. callCenterFlag and
 * callCenterPh use the user Retrofit and count code 1 as success, while getRedirect uses the desk
 * Retrofit, counts code 0 as success and shows a Toast for every failure or error.
 */
package com.velmebex.express.callcenter

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.CoreConfig
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.callcenter.data.CallCenterBody
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.FlashDeskRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The two Retrofit instances are chosen by qualifier; only getRedirect uses deskRetrofit.
 */
class CallCenterDataSource @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit,
    @FlashDeskRetrofit private val deskRetrofit: Retrofit,
) {

    /**
     * The TypeTokens let a NET handler rebuild a Boolean payload from the raw error body.
     */
    suspend fun callCenterFlag(): SingleResult<Boolean> =
        toSingleResult(
            request(
                retrofit.create(CallCenterApi::class.java).callCenterFlag(),
                object : TypeToken<ResponseData<Boolean>>() {}.type,
                object : TypeToken<Boolean>() {}.type,
            )
        )

    /**
     * With Any as the data type, Gson rebuilds JSON objects as maps and numbers as doubles.
     */
    suspend fun callCenterPh(): SingleResult<Any?> {
        return toSingleResult(
            request(
                retrofit.create(CallCenterApi::class.java).callCenterPh(),
                object : TypeToken<ResponseData<Any>>() {}.type,
                object : TypeToken<Any>() {}.type,
            )
        )
    }

    suspend fun getRedirect(body: CallCenterBody): SingleResult<Int> {
        // The Call is cast so it fits request's ResponseData signature.
        val result = request(
            deskRetrofit.create(CallCenterApi::class.java).getRedirect(body) as Call<ResponseData<Int>>,
            object : TypeToken<ResponseData<Int>>() {}.type,
            object : TypeToken<Int>() {}.type,
        )
        return when (result) {
            is DoubleResult.Success -> if (result.code == 0) {
                // Here code 0 is success; a Success with code 1 becomes Fail, the reverse of
                // toSingleResult.
                SingleResult.Success(result.code, result.message, result.data)
            } else {
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    result.message,
                    Toast.LENGTH_LONG
                ).show()
                // A business failure keeps the returned data.
                SingleResult.Fail(result.code, result.message, result.data)
            }
            is DoubleResult.Fail -> {
                Toast.makeText(
                    ExpressApplication.instance().applicationContext,
                    result.message,
                    Toast.LENGTH_LONG
                ).show()
                // The data is dropped and intercepted is not copied, so an intercepted failure
                // still shows its Toast.
                SingleResult.Fail(result.code, result.message, null)
            }
            is DoubleResult.Error -> {
                val exception = result.exception
                // Connectivity and timeout errors show the generic unreachable-network string
                // instead of their own message.
                if (exception is SocketException || exception is UnknownHostException ||
                    exception is ConnectException || exception is TimeoutException || exception is SocketTimeoutException
                ) {
                    val context: Context = ExpressApplication.instance().applicationContext
                    Toast.makeText(
                        context,
                        context.getString(R.string.network_is_unreachable),
                        Toast.LENGTH_LONG
                    ).show()
                } else if (exception is CancellationException) {
                    // Cancellation only logs, so a cancelled request shows no Toast.
                    Log.e("jobcancel", exception.message.toString())
                } else {
                    // Other errors show a Toast only when their message is non-null.
                    exception.message?.let {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                // Every Error branch returns the original exception, whatever was shown.
                SingleResult.Error(exception)
            }
        }
    }

    // A response counts as success only with code 1; failures keep their intercepted flag.
    private fun <T> toSingleResult(result: DoubleResult<T, T>): SingleResult<T> = when (result) {
        is DoubleResult.Success -> if (result.code == 1) {
            // For example, code 0 with data becomes Fail but keeps that data.
            SingleResult.Success(result.code, result.message, result.data)
        } else {
            SingleResult.Fail(result.code, result.message, result.data)
        }
        is DoubleResult.Fail -> SingleResult.Fail<T>(result.code, result.message, null).apply {
            intercepted = result.intercepted
        }
        is DoubleResult.Error -> SingleResult.Error(result.exception)
    }

    /**
     * Any body that arrives becomes Success whatever its code; only FlashErrorResponseX reaches
     * the NET handler logic.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> request(
        call: Call<ResponseData<T>>,
        responseType: Type,
        dataType: Type,
    ): DoubleResult<T, T> {
        // Handlers are fetched on every request rather than held by this class.
        val handlers: List<ResponseHandler> = CoreConfig.appConfig().specifiedCodeHandlers()
        // The try evaluates to the caught FlashErrorResponseX; every other path returns from
        // inside it.
        val error = try {
            val data = awaitResponse(call)
            if (!handlers.isNullOrEmpty()) {
                // Business-code handlers may react to the response; their outcome does not change the result.
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == data.code }
                    ?.handle(data.code, data.message, data.data, call.request())
            }
            // The caller judges success by code.
            return DoubleResult.Success(data.code, data.message, data.data)
        } catch (e: FlashErrorResponseX) {
            e
        } catch (e: IOException) {
            return DoubleResult.Error(e)
        } catch (e: Throwable) {
            // This also catches HttpException and CancellationException, so cancellation is
            // returned as Error rather than rethrown.
            return DoubleResult.Error(e)
        }

        // With no handlers, the error data goes to the caller through an unchecked cast to T.
        if (handlers.isEmpty()) {
            return DoubleResult.Fail(error.code, error.message, error.data as? T)
        }
        // The business code from the error body, not the HTTP status, selects the NET handler;
        // with no match the result is a plain Fail.
        val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == error.code }
            ?: return DoubleResult.Fail(error.code, error.message, error.data as? T)
        // The raw error body is parsed with responseType, then its data is serialized and parsed
        // again with dataType, so the handler gets a T rather than the untyped value in the
        // exception.
        val response: ResponseData<T>? = Gson().fromJson(error.oriString, responseType)
        val data: T? = Gson().fromJson(Gson().toJson(response?.data), dataType)
        return when (handler.handle(error.code, error.message, data, call.request())) {
            HandleType.RETRY -> try {
                // A Retrofit Call runs only once, so the retry uses a clone; handlers are not
                // consulted again, so there is at most one retry.
                val retryCall = call.clone()
                val retried = awaitResponse(retryCall)
                // As on the first attempt, any retried body counts as Success.
                DoubleResult.Success(retried.code, retried.message, retried.data)
            } catch (e: FlashErrorResponseX) {
                DoubleResult.Fail(e.code, e.message, e.data as? T)
            } catch (e: IOException) {
                DoubleResult.Error(e)
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }
            // toSingleResult copies this flag onto the SingleResult.
            HandleType.INTERCEPT -> DoubleResult.Fail(error.code, error.message, error.data as? T).apply {
                intercepted = true
            }
            else -> DoubleResult.Fail(error.code, error.message, error.data as? T)
        }
    }

    /**
     * Bridges Retrofit's callback API to a suspend function: it resumes with the non-null body or
     * an exception, and cancelling the coroutine cancels the call.
     */
    private suspend fun <T> awaitResponse(call: Call<T>): T {
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    val body = response.body()
                    if (body != null) {
                        continuation.resume(body)
                    } else if (!response.isSuccessful) {
                        // An error status resumes with the business error its body carries, for the
                        // NET handlers; an error body that does not parse gives HttpException.
                        continuation.resumeWithException(try {
                            // A missing error body gives null, Gson returns null for it, data.code
                            // throws, and the catch falls back to HttpException.
                            val errorString = response.errorBody()?.string()
                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                            // oriString keeps the raw text so request can parse it again with the
                            // caller's types.
                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                        } catch (e: Throwable) {
                            HttpException(response)
                        })
                    } else {
                        // An empty response becomes an HttpException.
                        continuation.resumeWithException(HttpException(response))
                    }
                }

                // Transport failures resume with the same throwable, which request turns into
                // Error.
                override fun onFailure(call: Call<T>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
        }
    }
}
