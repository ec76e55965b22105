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
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import javax.inject.Inject
import retrofit2.Retrofit
import retrofit2.await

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
        val handlers: List<ResponseHandler> = AppContext.appConfig().specifiedCodeHandlers()
        val doubleResult: DoubleResult<Any> = try {
            // A null body throws here and is caught below as an Error result rather than a Fail.
            val baseBody = call.await()!!
            // A business-code handler only gets notified; its result does not change the outcome
            if (!handlers.isNullOrEmpty()) {
                // Only the first business handler whose code matches runs; any later matching
                // handlers are never consulted.
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == baseBody.code }?.let {
                    it.handle(baseBody.code, baseBody.message, baseBody.data, call.request())
                }
            }
            DoubleResult.Success(baseBody.code, baseBody.message, baseBody.data)
        } catch (e: FlashErrorResponseX) {
            val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
            if (handler == null) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // The raw error text is parsed again so the handler receives the payload as
                // generic JSON values. If parsing yields null, toJson gives "null" and the handler
                // gets null data.
                val responseData = Gson().fromJson<ResponseData<Any>?>(e.oriString,
                        object : TypeToken<ResponseData<Any>>() {}.type)
                val data = Gson().fromJson<Any?>(Gson().toJson(responseData?.data),
                        object : TypeToken<Any>() {}.type)
                val request = call.request()
                when (handler.handle(e.code, e.message, data, request)) {
                    null -> DoubleResult.Fail(e.code, e.message, e.data)
                    HandleType.RETRY -> {
                        try {
                            // A Retrofit call can be executed only once, so the retry runs on a
                            // clone of it.
                            val newCall = call.clone()
                            call.request().headers().forEach {
                                newCall.request().headers().add(it.first, it.second)
                            }
                            // There is only one retry. A failure here becomes the result directly
                            // and is not passed to the handlers again.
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
                    // The intercepted flag tells the mapping below to skip the failure toast,
                    // because the handler has already dealt with it.
                    HandleType.INTERCEPT -> DoubleResult.Fail<Any>(e.code, e.message, e.data).apply { intercepted = true }
                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        var toastErrorIfNotSuccess = true
        return when (doubleResult) {
            is DoubleResult.Success -> {
                // Only code 1 counts as success. Any other code in a parsed body becomes a Fail
                // and shows the server message.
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
                if (toastErrorIfNotSuccess && !doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext,
                            doubleResult.message, Toast.LENGTH_LONG).show()
                }
                // The failure payload is dropped here, so callers get only the code, the message
                // and the intercepted flag.
                SingleResult.Fail<Any>(doubleResult.code, doubleResult.message, null).apply {
                    intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                if (toastErrorIfNotSuccess) {
                    when (val exception = doubleResult.exception) {
                        is SocketException, is UnknownHostException,
                        is ConnectException, is TimeoutException -> {
                            ExpressApplication.instance().applicationContext.run {
                                Toast.makeText(this, getString(R.string.network_is_unreachable,
                                        1), Toast.LENGTH_LONG).show()
                            }
                        }
                        is CancellationException -> {
                            // Cancellation is only logged, so an abandoned request shows no toast.
                            Log.e("jobcancel", "${call.request().url()} ${exception.message}")
                        }
                        else -> {
                            // An exception without a message produces no toast.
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
}
