/*
 * Wraps four Retrofit endpoints as suspend functions that return SingleResult. Each public method
 * builds a Call and passes it to awaitData, which suspends until the Retrofit callback delivers a
 * parsed ResponseData or an exception. That outcome first becomes a DoubleResult (Success, Fail or
 * Error). On the way, the code handlers from the app config are consulted: BIZ handlers by the
 * code in a parsed body, NET handlers by the code in a FlashErrorResponseX. A NET handler can ask
 * for one retry on a cloned call. The DoubleResult is then mapped to SingleResult, where only code
 * 1 counts as success, and some methods show Toasts.
 */
package com.velmebex.express.deliver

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
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.PUBRetrofit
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
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Holds two Retrofit instances told apart by qualifier: bizRules uses pubRetrofit and the other
 * methods use retrofit. No state is kept between calls, because each method creates its own
 * service proxy and Call.
 */
class MaterialDataSource @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit,
    @PUBRetrofit private val pubRetrofit: Retrofit,
) {
    //挂起直到回调返回响应体
    private suspend fun <T> awaitData(call: Call<ResponseData<T>>): ResponseData<T> =
        suspendCancellableCoroutine { continuation ->
            call.enqueue(object : Callback<ResponseData<T>> {
                // Ends the suspension in exactly one of three ways: with the body, with a business
                // error decoded from the error body, or with HttpException.
                override fun onResponse(call: Call<ResponseData<T>>, response: Response<ResponseData<T>>) {
                    // Retrofit fills body() only for successful responses, so this branch is a 2xx
                    // that parsed. The business code inside may still mean failure, which callers
                    // check later against 1.
                    val body = response.body()
                    if (body != null) {
                        continuation.resume(body)
                    } else if (!response.isSuccessful) {
                        // A non-2xx status resumes with the business error its body carries, for
                        // the NET handlers; an error body that does not parse gives HttpException.
                        continuation.resumeWithException(try {
                            // The error body can be read only once, so the raw text is kept in
                            // oriString. That lets the NET handling in each caller re-parse data
                            // into its own endpoint type.
                            val errorString = response.errorBody()?.string()
                            // When the error body is missing, Gson returns null and reading
                            // data.code throws. The catch below then turns that into HttpException
                            // instead of crashing inside the callback.
                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                        } catch (e: Throwable) {
                            HttpException(response)
                        })
                    } else {
                        // A 2xx response with no body fails the coroutine with HttpException, and
                        // callers turn that into DoubleResult.Error.
                        continuation.resumeWithException(HttpException(response))
                    }
                }

                // Transport failures such as timeouts, unknown hosts and refused connections
                // arrive here. So does a cancelled call. Each is rethrown into the suspended
                // caller, whose catch blocks turn it into DoubleResult.Error.
                override fun onFailure(call: Call<ResponseData<T>>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
            // Cancelling the coroutine also cancels the HTTP call, so the request stops with the
            // screen. A later resume on the already cancelled continuation has no effect.
            continuation.invokeOnCancellation { call.cancel() }
        }

    //配送方式
    suspend fun bizRules(body: DeliveryMethodBody): SingleResult<BaseCusDeliveryMethod> {
        // Declared var because the RETRY branch replaces it with a clone. The cancellation log
        // further down reads the URL from whichever call ran last.
        var call = pubRetrofit.create(MaterialService::class.java).bizRules(body)
        // Handlers are looked up with firstOrNull, so if two entries share a codeType and code,
        // the one listed first wins.
        val code = AppContext.appConfig().specifiedCodeHandlers()
        // The try expression produces a DoubleResult, and the enclosing when maps it to
        // SingleResult with its UI side effects.
        return when (val result = try {
            // A matching BIZ handler runs only as a side effect and its return value is ignored,
            // so the result stays Success. For example, a body with code 1 and a BIZ handler for 1
            // still ends as SingleResult.Success after the handler runs.
            awaitData(call).also { res ->
                //拦截错误码
                code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.BIZ && HandleCodeInfo.handleCode == res.code }
                    ?.handle(res.code, res.message, res.data, call.request())
            }.let {
                // Success here only means a body was parsed; whether the business code means
                // success is decided in the mapping below.
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            // Only a NET handler whose code equals the error body's code gets involved. Without
            // one, the error becomes a plain Fail and its message is toasted.
            code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.NET && HandleCodeInfo.handleCode == e.code }
                ?.let {
                    // Re-parses the saved raw error text with this endpoint's data type, so the
                    // handler receives typed data rather than the loosely typed e.data.
                    val responseData =
                        Gson().fromJson<ResponseData<BaseCusDeliveryMethod?>?>(
                            e.oriString,
                            object : TypeToken<ResponseData<BaseCusDeliveryMethod?>?>() {}.type,
                        )
                    // The serialize-then-parse round trip converts the generic data into
                    // BaseCusDeliveryMethod. Null data serializes as JSON null and comes back as
                    // null.
                    val res =
                        Gson().fromJson<BaseCusDeliveryMethod?>(
                            Gson().toJson(responseData?.data),
                            object : TypeToken<BaseCusDeliveryMethod?>() {}.type,
                        )
                    // The handler's returned HandleType decides the outcome: a single retry, a
                    // silent Fail or a shown Fail.
                    when (it.handle(e.code, e.message, res, call.request())) {
                        HandleType.RETRY -> {
                            // A Retrofit Call can run only once, so the retry needs a fresh clone
                            // of the same request.
                            call.clone().apply {
                                call.request().headers.forEach {
                                    request().headers.newBuilder().add(it.first, it.second)
                                }
                            }.let {
                                // From here on, call refers to the clone, so the retry and any
                                // later log line use it.
                                call = it
                            }
                            // The retry's outcome is not passed back through the handlers, so
                            // there is at most one retry. A second NET error becomes an ordinary
                            // Fail whose message is toasted.
                            try {
                                awaitData(call).let {
                                    DoubleResult.Success(it.code, it.message, it.data)
                                }
                            } catch (e: FlashErrorResponseX) {
                                // Fail keeps the code, message and untyped data from the second
                                // error response.
                                DoubleResult.Fail(e.code, e.message, e.data)
                            } catch (e: IOException) {
                                // IOException and any other Throwable both end as Error. The
                                // mapping below tells network failures from cancellation by
                                // exception type.
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                        }

                        HandleType.INTERCEPT -> {
                            // Marked as intercepted so the mapping below skips the Toast, because
                            // the handler has already dealt with this code.
                            DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                        }

                        // RELOGIN and any other HandleType give an unmarked Fail, so the user sees
                        // the message as a Toast.
                        HandleType.RELOGIN -> DoubleResult.Fail(e.code, e.message, e.data)

                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
                ?: DoubleResult.Fail(e.code, e.message, e.data)
        } catch (e: IOException) {
            // Cancellation is also caught by the Throwable branch, so a cancelled coroutine
            // returns SingleResult.Error from this method rather than throwing.
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }) {
            is DoubleResult.Success -> {
                // Only code 1 is success. For example, code 0 with message "x" toasts "x" and
                // returns Fail that still carries the data.
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    // Uses the application context, so no Activity has to be alive to show the
                    // message.
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                if (!result.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                }
                // A failed result carries no data. The intercepted flag is copied so callers can
                // tell whether a handler has already dealt with it.
                SingleResult.Fail(result.code, result.message, null).apply { intercepted = result.intercepted }
            }

            is DoubleResult.Error -> {
                // Connectivity-type exceptions share one fixed network-unreachable message instead
                // of showing the exception text.
                when (result.exception) {
                    is SocketException,
                    is UnknownHostException,
                    is ConnectException,
                    is TimeoutException,
                    is SocketTimeoutException,
                    -> {
                        val context = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            context,
                            context.getString(R.string.network_is_unreachable, Toast.LENGTH_LONG),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    is CancellationException -> {
                        // Cancellation is only logged with the request URL and shows no Toast,
                        // since the screen that asked for it may be gone.
                        Log.e("jobcancel", "${call.request().url} ${result.exception.message}")
                    }

                    else -> result.exception.message?.let { Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show() }
                }

                // Error is returned for every exception type, after the matching Toast or log
                // above.
                SingleResult.Error(result.exception)
            }
        }
    }


    //大件产品
    suspend fun bulky(body: BulkyBody): SingleResult<Any> {
        // Follows the same flow as bizRules, but through retrofit, and with untyped data.
        var call = retrofit.create(MaterialService::class.java).bulky(body)
        val code = AppContext.appConfig().specifiedCodeHandlers()
        return when (val result = try {
            awaitData(call).also { res ->
                //拦截错误码
                code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.BIZ && HandleCodeInfo.handleCode == res.code }
                    ?.handle(res.code, res.message, res.data, call.request())
            }.let {
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.NET && HandleCodeInfo.handleCode == e.code }
                ?.let {
                    // Parsing with Any? leaves the data as Gson's generic maps, lists and
                    // primitives, which the handler receives unchanged.
                    val responseData =
                        Gson().fromJson<ResponseData<Any?>?>(
                            e.oriString,
                            object : TypeToken<ResponseData<Any?>?>() {}.type,
                        )
                    val res =
                        Gson().fromJson<Any?>(
                            Gson().toJson(responseData?.data),
                            object : TypeToken<Any?>() {}.type,
                        )
                    // The retry, intercept and relogin outcomes behave as in bizRules.
                    when (it.handle(e.code, e.message, res, call.request())) {
                        HandleType.RETRY -> {
                            call.clone().apply {
                                call.request().headers.forEach {
                                    request().headers.newBuilder().add(it.first, it.second)
                                }
                            }.let {
                                call = it
                            }
                            try {
                                awaitData(call).let {
                                    DoubleResult.Success(it.code, it.message, it.data)
                                }
                            } catch (e: FlashErrorResponseX) {
                                DoubleResult.Fail(e.code, e.message, e.data)
                            } catch (e: IOException) {
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                        }

                        HandleType.INTERCEPT -> {
                            DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                        }

                        HandleType.RELOGIN -> DoubleResult.Fail(e.code, e.message, e.data)

                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
                ?: DoubleResult.Fail(e.code, e.message, e.data)
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }) {
            is DoubleResult.Success -> {
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    // A non-1 code is toasted and returned as Fail with its data, as in bizRules.
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                if (!result.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail(result.code, result.message, null).apply { intercepted = result.intercepted }
            }

            is DoubleResult.Error -> {
                // Unlike bizRules and config, an exception here is returned with no Toast or log,
                // so the caller must report it.
                SingleResult.Error(result.exception)
            }
        }
    }

    //获取物料分类配置
    suspend fun config(): SingleResult<MaterialCategory> {
        // Follows the bizRules flow through retrofit, with the data typed as MaterialCategory for
        // the handler.
        var call = retrofit.create(MaterialService::class.java).config()
        val code = AppContext.appConfig().specifiedCodeHandlers()
        return when (val result = try {
            awaitData(call).also { res ->
                //拦截错误码
                code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.BIZ && HandleCodeInfo.handleCode == res.code }
                    ?.handle(res.code, res.message, res.data, call.request())
            }.let {
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.NET && HandleCodeInfo.handleCode == e.code }
                ?.let {
                    val responseData =
                        Gson().fromJson<ResponseData<MaterialCategory?>?>(
                            e.oriString,
                            object : TypeToken<ResponseData<MaterialCategory?>?>() {}.type,
                        )
                    // Converts the error data into MaterialCategory with the same JSON round trip,
                    // so null data gives null.
                    val res =
                        Gson().fromJson<MaterialCategory?>(
                            Gson().toJson(responseData?.data),
                            object : TypeToken<MaterialCategory?>() {}.type,
                        )
                    when (it.handle(e.code, e.message, res, call.request())) {
                        HandleType.RETRY -> {
                            call.clone().apply {
                                call.request().headers.forEach {
                                    request().headers.newBuilder().add(it.first, it.second)
                                }
                            }.let {
                                call = it
                            }
                            try {
                                awaitData(call).let {
                                    DoubleResult.Success(it.code, it.message, it.data)
                                }
                            } catch (e: FlashErrorResponseX) {
                                DoubleResult.Fail(e.code, e.message, e.data)
                            } catch (e: IOException) {
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                        }

                        HandleType.INTERCEPT -> {
                            DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                        }

                        HandleType.RELOGIN -> DoubleResult.Fail(e.code, e.message, e.data)

                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
                ?: DoubleResult.Fail(e.code, e.message, e.data)
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }) {
            is DoubleResult.Success -> {
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                if (!result.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail(result.code, result.message, null).apply { intercepted = result.intercepted }
            }

            is DoubleResult.Error -> {
                // Connectivity failures, cancellation and other exceptions are handled as in
                // bizRules: a fixed Toast, a log line, or the exception message.
                when (result.exception) {
                    is SocketException,
                    is UnknownHostException,
                    is ConnectException,
                    is TimeoutException,
                    is SocketTimeoutException,
                    -> {
                        val context = ExpressApplication.instance().applicationContext
                        Toast.makeText(
                            context,
                            context.getString(R.string.network_is_unreachable, Toast.LENGTH_LONG),
                            Toast.LENGTH_LONG,
                        ).show()
                    }

                    is CancellationException -> {
                        Log.e("jobcancel", "${call.request().url} ${result.exception.message}")
                    }

                    else -> result.exception.message?.let { Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show() }
                }

                SingleResult.Error(result.exception)
            }
        }
    }

    //获取提示
    suspend fun prompt(body: PromptBody): SingleResult<List<Prompt>> {
        // Shares the retry and handler flow of the other methods. Data is parsed as
        // MutableList<Prompt> and returned as a List.
        var call = retrofit.create(MaterialService::class.java).prompt(body)
        val code = AppContext.appConfig().specifiedCodeHandlers()
        return when (val result = try {
            awaitData(call).also { res ->
                //拦截错误码
                code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.BIZ && HandleCodeInfo.handleCode == res.code }
                    ?.handle(res.code, res.message, res.data, call.request())
            }.let {
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            code.firstOrNull { HandleCodeInfo -> HandleCodeInfo.codeType == CodeType.NET && HandleCodeInfo.handleCode == e.code }
                ?.let {
                    val responseData =
                        Gson().fromJson<ResponseData<MutableList<Prompt>?>?>(
                            e.oriString,
                            object : TypeToken<ResponseData<MutableList<Prompt>?>?>() {}.type,
                        )
                    // The JSON round trip turns the error data into a list of Prompt for the
                    // handler, or null when the error body has none.
                    val res =
                        Gson().fromJson<MutableList<Prompt>?>(
                            Gson().toJson(responseData?.data),
                            object : TypeToken<MutableList<Prompt>?>() {}.type,
                        )
                    when (it.handle(e.code, e.message, res, call.request())) {
                        HandleType.RETRY -> {
                            call.clone().apply {
                                call.request().headers.forEach {
                                    request().headers.newBuilder().add(it.first, it.second)
                                }
                            }.let {
                                call = it
                            }
                            try {
                                awaitData(call).let {
                                    DoubleResult.Success(it.code, it.message, it.data)
                                }
                            } catch (e: FlashErrorResponseX) {
                                DoubleResult.Fail(e.code, e.message, e.data)
                            } catch (e: IOException) {
                                DoubleResult.Error(e)
                            } catch (e: Throwable) {
                                DoubleResult.Error(e)
                            }
                        }

                        HandleType.INTERCEPT -> {
                            DoubleResult.Fail(e.code, e.message, e.data).apply { intercepted = true }
                        }

                        HandleType.RELOGIN -> DoubleResult.Fail(e.code, e.message, e.data)

                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
                ?: DoubleResult.Fail(e.code, e.message, e.data)
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }) {
            is DoubleResult.Success -> {
                // This method shows no Toasts at all. A non-1 code, a Fail and an Error are all
                // returned silently, and messaging is left to the caller.
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                // The intercepted flag is still copied, so callers can skip their own message when
                // a handler has already acted.
                SingleResult.Fail(result.code, result.message, null).apply { intercepted = result.intercepted }
            }

            is DoubleResult.Error -> {
                // The exception is passed through without logging, and a cancellation also lands
                // here as Error.
                SingleResult.Error(result.exception)
            }
        }
    }
}
