/*
 * Runs the open-login, open-logout and device-saving requests against one Retrofit service and
 * turns each into a SingleResult, showing toasts along the way. Each of the three methods enqueues
 * its call inside suspendCancellableCoroutine and resumes with the parsed body, or throws a
 * FlashErrorResponseX built from the error body. App-wide code handlers may then observe the
 * response or retry the request. The outcome is folded into a DoubleResult and then converted into
 * a SingleResult. The ResponseCallback classes are standalone Callback<Any> bridges that resume a
 * CancellableContinuation the same way, differing only in how a null or unparsable body is
 * reported.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.google.gson.Gson
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import android.util.Log
import android.widget.Toast
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.R
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.api.UserDeviceBody
import com.velmebex.express.network.qualifiers.FcpRetrofit
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Holds only the injected Retrofit. Each method calls retrofit.create for a fresh LoginApi proxy
 * and keeps no state between requests, so concurrent calls never share a Call object.
 */
class OpenLoginDataSource @Inject constructor(@FcpRetrofit private val retrofit: Retrofit) {

    /**
     * Suspends until the login request settles and returns HTTP and network errors instead of
     * throwing them. It gives Success only for business code 0, Fail for any other code or for an
     * error body with a code, and Error for thrown exceptions. For example, a 2xx body with code
     * 2003 becomes Fail and its message is toasted.
     */
    suspend fun openLogin(body: OpenLoginBody): SingleResult<OpenLogin> {
        // A Retrofit Call runs at most once; this one is enqueued below, and the retry path clones
        // it rather than reusing it.
        val call = retrofit.create(LoginApi::class.java).openLogin(body)
        // Read once per request, so a handler added while the call is in flight is not consulted
        // for it.
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()

        val doubleResult = try {
            // Turns the callback into a suspension point; each branch of onResponse, and
            // onFailure, resumes the continuation once.
            val response = suspendCancellableCoroutine<ResponseData<OpenLogin>> { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback<ResponseData<OpenLogin>> {
                    override fun onResponse(
                        call: Call<ResponseData<OpenLogin>>,
                        response: Response<ResponseData<OpenLogin>>
                    ) {
                        // Retrofit converts a body only for 2xx statuses, so a non-null body here
                        // is a parsed ResponseData whose own code is judged later.
                        val responseBody = response.body()
                        if (responseBody != null) {
                            continuation.resume(responseBody)
                        } else if (!response.isSuccessful) {
                            // A non-2xx status resumes with the business error its body carries, for
                            // the NET handlers; an error body that does not parse gives HttpException.
                            continuation.resumeWithException(try {
                                // string() consumes and closes the error body, so the raw text is
                                // read exactly here and carried on as oriString for the NET
                                // handler.
                                val errorString = response.errorBody()?.string()
                                // A null error string makes Gson return null, so data.code throws
                                // and the catch falls back to HttpException. The anonymous
                                // TypeToken keeps the generic argument that erasure would drop.
                                val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                            } catch (e: Throwable) {
                                HttpException(response)
                            })
                        } else {
                            // An empty body arrives as HttpException. It is not an IOException, so
                            // it reaches the Throwable catch, becomes Error and is toasted with its
                            // "HTTP <code> <message>" text.
                            continuation.resumeWithException(HttpException(response))
                        }
                    }

                    override fun onFailure(call: Call<ResponseData<OpenLogin>>, t: Throwable) {
                        // Connection problems such as UnknownHostException or
                        // SocketTimeoutException arrive here and, once rethrown in the coroutine,
                        // become Error.
                        continuation.resumeWithException(t)
                    }
                })
            }
            // A handler registered for the business code sees the response first; its result is not used
            if (!specifiedCodeHandlers.isNullOrEmpty()) {
                // Only the first BIZ handler in list order whose code equals the response code is
                // called, and this includes code 0. For example, with two BIZ handlers for 401,
                // the later one never runs.
                specifiedCodeHandlers.firstOrNull { handler ->
                    handler.codeType == CodeType.BIZ && handler.handleCode == response.code
                }?.handle(response.code, response.message, response.data, call.request())
            }
            // Success means only that a body arrived; whether its code is 0 is decided in the
            // final when.
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (e: FlashErrorResponseX) {
            // Reached only when a non-2xx error body parsed into a code; the first NET handler in
            // list order with that code is picked.
            val handler = specifiedCodeHandlers.firstOrNull { handler ->
                handler.codeType == CodeType.NET && handler.handleCode == e.code
            }
            if (handler != null) {
                // The raw error text is parsed again from oriString instead of reusing e.data.
                val responseData: ResponseData<Any>? =
                    Gson().fromJson(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                // Round-trips data through JSON so the handler gets Gson's default object form:
                // objects as maps, arrays as lists, numbers as Double. Null data serializes to the
                // literal null and parses back to null.
                val handlerData: Any? =
                    Gson().fromJson(Gson().toJson(responseData?.data), object : TypeToken<Any>() {}.type)
                // The handler's verdict picks the outcome: RETRY issues the request once more,
                // INTERCEPT fails without a toast, and any other value fails with a toast.
                when (handler.handle(e.code, e.message, handlerData, call.request())) {
                    HandleType.RETRY -> try {
                        // Enqueuing the already executed call again would throw, so clone() makes
                        // a new Call with the same request.
                        val retryCall = call.clone()
                        // The retry repeats the first attempt's parsing but runs no BIZ or NET
                        // handler, so a second NET error ends as Fail instead of retrying again.
                        val response = suspendCancellableCoroutine<ResponseData<OpenLogin>> { continuation ->
                            continuation.invokeOnCancellation { retryCall.cancel() }
                            retryCall.enqueue(object : Callback<ResponseData<OpenLogin>> {
                                override fun onResponse(
                                    call: Call<ResponseData<OpenLogin>>,
                                    response: Response<ResponseData<OpenLogin>>
                                ) {
                                    val responseBody = response.body()
                                    if (responseBody != null) {
                                        continuation.resume(responseBody)
                                    } else if (!response.isSuccessful) {
                                        continuation.resumeWithException(try {
                                            val errorString = response.errorBody()?.string()
                                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                                        } catch (e: Throwable) {
                                            HttpException(response)
                                        })
                                    } else {
                                        continuation.resumeWithException(HttpException(response))
                                    }
                                }

                                override fun onFailure(call: Call<ResponseData<OpenLogin>>, t: Throwable) {
                                    continuation.resumeWithException(t)
                                }
                            })
                        }
                        // The retried body counts as Success whatever its code; a nonzero code is
                        // still turned into a toasted Fail below.
                        DoubleResult.Success(response.code, response.message, response.data)
                    } catch (retryError: FlashErrorResponseX) {
                        // A retry's business error is not marked intercepted, so its message is
                        // toasted even though the first attempt's handler asked to retry.
                        DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                    } catch (retryError: IOException) {
                        DoubleResult.Error(retryError)
                    } catch (retryError: Throwable) {
                        DoubleResult.Error(retryError)
                    }
                    // intercepted suppresses the toast in the final when and is copied onto the
                    // returned SingleResult.Fail.
                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            } else {
                // No NET handler matches this code, so the error body's code and message become a
                // Fail that is toasted below.
                DoubleResult.Fail(e.code, e.message, e.data)
            }
        } catch (e: IOException) {
            // Thrown I/O errors become Error; the final when decides between the network toast and
            // the message toast.
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            // Also catches coroutine cancellation, because kotlinx CancellationException is
            // java.util.concurrent.CancellationException on the JVM. Cancellation is therefore
            // returned as Error and logged below rather than rethrown.
            DoubleResult.Error(e)
        }

        // Converts to SingleResult. For example, Success with code 0 passes its data through, and
        // Success with code 1002 becomes a toasted Fail that keeps its data. Fail keeps code,
        // message and intercepted but drops data.
        return when (doubleResult) {
            is DoubleResult.Success -> {
                if (doubleResult.code == 0) {
                    SingleResult.Success(
                        doubleResult.code,
                        doubleResult.message,
                        doubleResult.data
                    )
                } else {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                // Intercepted failures stay silent; all others toast the server's message.
                if (!doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                }
                // Data is always null on this path, so callers see only code, message and
                // intercepted.
                SingleResult.Fail(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                // Connection-level errors show one fixed network string instead of the exception
                // text; cancellation only logs the request URL and message.
                when (doubleResult.exception) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        val context = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            context,
                            context.getString(R.string.network_is_unreachable, 1),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is CancellationException -> Log.e(
                        "jobcancel",
                        "${call.request().url} ${doubleResult.exception.message}"
                    )
                    else -> {
                        // An exception with no message shows no toast, though Error is still
                        // returned.
                        doubleResult.exception.message?.let { message ->
                            Toast.makeText(ExpressApplication.instance().applicationContext,
                                message, Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }

    /**
     * Sends the logout request, which takes no body, through the same DoubleResult and
     * SingleResult steps as openLogin. Success data is whatever the body's data field held, typed
     * Any?.
     */
    suspend fun openLogout(): SingleResult<Any?> {
        val call = retrofit.create(LoginApi::class.java).openLogout()
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()

        val doubleResult = try {
            val response = suspendCancellableCoroutine<ResponseData<Any>> { continuation ->
                call.enqueue(object : Callback<ResponseData<Any>> {
                    override fun onResponse(
                        call: Call<ResponseData<Any>>,
                        response: Response<ResponseData<Any>>
                    ) {
                        // Body types are ResponseData<Any> here, so data on success is in Gson's
                        // generic object form rather than a typed model.
                        val responseBody = response.body()
                        if (responseBody != null) {
                            continuation.resume(responseBody)
                        } else if (!response.isSuccessful) {
                            continuation.resumeWithException(try {
                                val errorString = response.errorBody()?.string()
                                val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                // oriString must be set before the exception leaves the callback,
                                // because the NET path re-parses it and has no other copy of the
                                // body text.
                                FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                            } catch (e: Throwable) {
                                HttpException(response)
                            })
                        } else {
                            continuation.resumeWithException(HttpException(response))
                        }
                    }

                    override fun onFailure(call: Call<ResponseData<Any>>, t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                })
            }
            // A handler registered for the business code sees the response first; its result is not used
            if (!specifiedCodeHandlers.isNullOrEmpty()) {
                specifiedCodeHandlers.firstOrNull { handler ->
                    handler.codeType == CodeType.BIZ && handler.handleCode == response.code
                }?.handle(response.code, response.message, response.data, call.request())
            }
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (e: FlashErrorResponseX) {
            // Matching is by code only among NET handlers; a BIZ handler with the same code is not
            // chosen here.
            val handler = specifiedCodeHandlers.firstOrNull { handler ->
                handler.codeType == CodeType.NET && handler.handleCode == e.code
            }
            if (handler != null) {
                // oriString holds the body text captured in the error branch. If it was null, Gson
                // yields null and handlerData becomes null too.
                val responseData: ResponseData<Any>? =
                    Gson().fromJson(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                val handlerData: Any? =
                    Gson().fromJson(Gson().toJson(responseData?.data), object : TypeToken<Any>() {}.type)
                // The handler receives the same request that the cloned retry call will send.
                when (handler.handle(e.code, e.message, handlerData, call.request())) {
                    HandleType.RETRY -> try {
                        val retryCall = call.clone()
                        // Only one retry happens per logout; its outcome is final.
                        val response = suspendCancellableCoroutine<ResponseData<Any>> { continuation ->
                            retryCall.enqueue(object : Callback<ResponseData<Any>> {
                                override fun onResponse(
                                    call: Call<ResponseData<Any>>,
                                    response: Response<ResponseData<Any>>
                                ) {
                                    val responseBody = response.body()
                                    if (responseBody != null) {
                                        continuation.resume(responseBody)
                                    } else if (!response.isSuccessful) {
                                        continuation.resumeWithException(try {
                                            val errorString = response.errorBody()?.string()
                                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                                        } catch (e: Throwable) {
                                            HttpException(response)
                                        })
                                    } else {
                                        continuation.resumeWithException(HttpException(response))
                                    }
                                }

                                override fun onFailure(call: Call<ResponseData<Any>>, t: Throwable) {
                                    continuation.resumeWithException(t)
                                }
                            })
                        }
                        DoubleResult.Success(response.code, response.message, response.data)
                    } catch (retryError: FlashErrorResponseX) {
                        // The retry error keeps its own code and message, not those of the first
                        // attempt.
                        DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                    } catch (retryError: IOException) {
                        DoubleResult.Error(retryError)
                    } catch (retryError: Throwable) {
                        DoubleResult.Error(retryError)
                    }
                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            } else {
                DoubleResult.Fail(e.code, e.message, e.data)
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }

        return when (doubleResult) {
            is DoubleResult.Success -> {
                // A body code of 0 is the only success; for example, code 0 with null data still
                // returns Success with null data.
                if (doubleResult.code == 0) {
                    SingleResult.Success(
                        doubleResult.code,
                        doubleResult.message,
                        doubleResult.data
                    )
                } else {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                if (!doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                // An HttpException from an unparsable error body falls through to else and toasts
                // its status text.
                when (doubleResult.exception) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        val context = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            context,
                            context.getString(R.string.network_is_unreachable, 1),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is CancellationException -> Log.e(
                        "jobcancel",
                        "${call.request().url} ${doubleResult.exception.message}"
                    )
                    else -> {
                        doubleResult.exception.message?.let { message ->
                            Toast.makeText(ExpressApplication.instance().applicationContext,
                                message, Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }

    /**
     * Posts the device body and returns a SingleResult with data typed Any?, following the same
     * steps as openLogout from enqueue to toast.
     */
    suspend fun saveDevice(body: UserDeviceBody): SingleResult<Any?> {
        val call = retrofit.create(LoginApi::class.java).saveDevice(body)
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()

        val doubleResult = try {
            val response = suspendCancellableCoroutine<ResponseData<Any>> { continuation ->
                call.enqueue(object : Callback<ResponseData<Any>> {
                    override fun onResponse(
                        call: Call<ResponseData<Any>>,
                        response: Response<ResponseData<Any>>
                    ) {
                        val responseBody = response.body()
                        if (responseBody != null) {
                            continuation.resume(responseBody)
                        } else if (!response.isSuccessful) {
                            continuation.resumeWithException(try {
                                val errorString = response.errorBody()?.string()
                                val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                            } catch (e: Throwable) {
                                HttpException(response)
                            })
                        } else {
                            continuation.resumeWithException(HttpException(response))
                        }
                    }

                    override fun onFailure(call: Call<ResponseData<Any>>, t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                })
            }
            // A handler registered for the business code sees the response first; its result is not used
            if (!specifiedCodeHandlers.isNullOrEmpty()) {
                specifiedCodeHandlers.firstOrNull { handler ->
                    handler.codeType == CodeType.BIZ && handler.handleCode == response.code
                }?.handle(response.code, response.message, response.data, call.request())
            }
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (e: FlashErrorResponseX) {
            // A NET handler is consulted only for codes parsed from a non-2xx error body, never
            // for network exceptions.
            val handler = specifiedCodeHandlers.firstOrNull { handler ->
                handler.codeType == CodeType.NET && handler.handleCode == e.code
            }
            if (handler != null) {
                val responseData: ResponseData<Any>? =
                    Gson().fromJson(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                val handlerData: Any? =
                    Gson().fromJson(Gson().toJson(responseData?.data), object : TypeToken<Any>() {}.type)
                when (handler.handle(e.code, e.message, handlerData, call.request())) {
                    HandleType.RETRY -> try {
                        val retryCall = call.clone()
                        // If the retry also fails at the network level, it becomes Error; there is
                        // no delay or further attempt.
                        val response = suspendCancellableCoroutine<ResponseData<Any>> { continuation ->
                            retryCall.enqueue(object : Callback<ResponseData<Any>> {
                                override fun onResponse(
                                    call: Call<ResponseData<Any>>,
                                    response: Response<ResponseData<Any>>
                                ) {
                                    val responseBody = response.body()
                                    if (responseBody != null) {
                                        continuation.resume(responseBody)
                                    } else if (!response.isSuccessful) {
                                        continuation.resumeWithException(try {
                                            val errorString = response.errorBody()?.string()
                                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                                        } catch (e: Throwable) {
                                            HttpException(response)
                                        })
                                    } else {
                                        continuation.resumeWithException(HttpException(response))
                                    }
                                }

                                override fun onFailure(call: Call<ResponseData<Any>>, t: Throwable) {
                                    continuation.resumeWithException(t)
                                }
                            })
                        }
                        DoubleResult.Success(response.code, response.message, response.data)
                    } catch (retryError: FlashErrorResponseX) {
                        DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                    } catch (retryError: IOException) {
                        DoubleResult.Error(retryError)
                    } catch (retryError: Throwable) {
                        DoubleResult.Error(retryError)
                    }
                    // INTERCEPT keeps the first attempt's code, message and data, though data is
                    // dropped later when converting to SingleResult.
                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            } else {
                DoubleResult.Fail(e.code, e.message, e.data)
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }

        return when (doubleResult) {
            is DoubleResult.Success -> {
                // Nonzero codes in a 2xx body reach the user only as a toast plus Fail; no NET
                // handler sees them.
                if (doubleResult.code == 0) {
                    SingleResult.Success(
                        doubleResult.code,
                        doubleResult.message,
                        doubleResult.data
                    )
                } else {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                if (!doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                        doubleResult.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                // Connection errors map to one localized message; for example, an
                // UnknownHostException shows that string, not the host name.
                when (doubleResult.exception) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                        val context = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            context,
                            context.getString(R.string.network_is_unreachable, 1),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    is CancellationException -> Log.e(
                        "jobcancel",
                        "${call.request().url} ${doubleResult.exception.message}"
                    )
                    else -> {
                        doubleResult.exception.message?.let { message ->
                            Toast.makeText(ExpressApplication.instance().applicationContext,
                                message, Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }
}

/**
 * Each subclass fixes a generic type at runtime for Gson: the ResponseData tokens resolve to
 * ResponseData with a wildcard argument, and the Object tokens resolve to Object.
 */
class ResponseDataType1: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType1: com.google.gson.reflect.TypeToken<Any>()
class ResponseDataType2: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType2: com.google.gson.reflect.TypeToken<Any>()
class ResponseDataType3: com.google.gson.reflect.TypeToken<ResponseData<*>>()
class ObjectType3: com.google.gson.reflect.TypeToken<Any>()
/**
 * Bridges one Retrofit call to a suspended coroutine. It resumes with the body on a 2xx status
 * that has one, and with an exception on transport failure or otherwise.
 */
class ResponseCallback1(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    /**
     * Transport failures resume the coroutine with the exception unchanged, so the caller sees it
     * thrown from the suspension point.
     */
    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        // A 2xx with no body, such as a 204, is reported as HttpException below, not as a null
        // value.
        if (response.isSuccessful) {
            val responseBody = response.body()
            if (responseBody != null) {
                continuation.resume(responseBody)
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        } else {

            // Both token types are built inside try blocks. If neither can be created, the
            // coroutine is resumed with that error and the method returns before touching the
            // error body.
            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                // string() consumes the error body; oriString keeps the text so it can be attached
                // to the exception.
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                // If oriString is null, Gson returns null, so reading responseData.code throws and
                // the catch resumes with that exception.
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                // A parsed non-2xx body ends the call as a thrown FlashErrorResponseX carrying
                // code, message, data and raw text.
                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                // Unparsable JSON resumes with Gson's own exception, not with HttpException.
                continuation.resumeWithException(e)
            }

        }
    }


    /**
     * Subclassing TypeToken captures ResponseData<*> in the class signature so the type survives
     * erasure.
     */
    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    /**
     * Declared the same way as PrimaryErrorType; it is built only if constructing that one throws.
     */
    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Behaves like ResponseCallback1 except on a 2xx status, where body()!! inside runCatching makes a
 * null body resume with NullPointerException rather than HttpException.
 */
class ResponseCallback2(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            // resumeWith takes the Result as is: success delivers the body, and failure rethrows
            // in the suspended caller.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {

            // The fallback token is tried only if building the primary one throws.
            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                // Reading the error body consumes it, so oriString is the only copy of the text.
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                // Any exception here, whether from parsing or from a null result, goes to the
                // catch and resumes the coroutine with it.
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Follows the same code path as ResponseCallback2: null 2xx bodies fail with NullPointerException,
 * and error bodies become FlashErrorResponseX with oriString set.
 */
class ResponseCallback3(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            // runCatching captures only the !! failure; the body value itself is not inspected.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                // A null text yields null here, and the next field read throws into the catch.
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Matches ResponseCallback2 line for line; error parsing lives in each callback separately, so an
 * edit to one leaves the others unchanged.
 */
class ResponseCallback4(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            // A successful status with a body resumes with that body typed Any, leaving any cast
            // to the caller.
            continuation.resumeWith(runCatching { response.body()!! })
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    // Resuming and returning here keeps the continuation from being resumed a
                    // second time by the parse step.
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}

/**
 * Same behaviour as ResponseCallback2: a transport failure rethrows, and a 2xx resumes with the
 * body or with NullPointerException. Other statuses throw FlashErrorResponseX or the parse error.
 */
class ResponseCallback5(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resumeWith(runCatching { response.body()!! })
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                // The exception carries the parsed code, so a caller can branch on it the way the
                // NET handler path in OpenLoginDataSource does.
                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}


/**
 * Identical to ResponseCallback2. Every branch of onResponse and onFailure resumes the
 * continuation exactly once.
 */
class ResponseCallback6(
    private val continuation: CancellableContinuation<Any>
): Callback<Any> {

    override fun onFailure(call: Call<Any>, throwable: Throwable) =
        continuation.resumeWithException(throwable)

    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        if (response.isSuccessful) {
            continuation.resumeWith(runCatching { response.body()!! })
        } else {

            val type: Type = try {
                PrimaryErrorType().type
            } catch (e: Throwable) {
                try {
                    FallbackErrorType().type
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                    return
                }
            }

            try {
                // If errorBody() is null, oriString is null and the parse below fails into the
                // catch.
                val oriString = response.errorBody()?.string()

                val gson = Gson()
                val responseData = gson.fromJson<ResponseData<*>>(oriString, type)

                val errorResponse = FlashErrorResponseX(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
                errorResponse.oriString = oriString

                continuation.resumeWithException(errorResponse)
            } catch (e: Throwable) {
                continuation.resumeWithException(e)
            }

        }
    }


    private class PrimaryErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()

    private class FallbackErrorType : com.google.gson.reflect.TypeToken<ResponseData<*>>()
}
