package com.velmebex.express.address

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.address2.AddressApi
import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.R
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.addrbooks.data.AddResolutionQuestBody
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.configuration.data.BatchUserData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.result.onSuccess
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 智能地址识别
 */
class AddressIntelligentParser {

    /**
     * @param inputText 待识别文字
     * @param activity 回调activity
     * @param fragment 如果是fragment的话，需要传递过来，否则传递null
     * @param errorAction 错误回调
     * @param invalidAddressZone 地址不可用地区回调
     * @param resultAction 识别成功回调
     */
    fun dealWithAddressParse(
        inputText: String,
        activity: Activity,
        fragment: Fragment?,
        text: String?,
        preAction: (String, String, String?) -> Unit,
        errorAction: (String, String, String, String, String) -> Unit,
        invalidAddressZone: (String) -> Unit,
        resultAction: (BatchUserData, AddressTableItem, Int?) -> Unit,
        map: Map<String?, String?>?
    ) {
        // The request runs in a coroutine launched from appScope, so this function returns before
        // any callback fires.
        AppContext.appScope().launch {
            // A new Retrofit instance is built on each call, with the base URL read from
            // fetchCallUrl at that moment.
            val call = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressApi::class.java)
                .addressDetails(AddResolutionQuestBody(inputText))
            // Handlers are read once before the request, and the same list serves the first call
            // and the retry.
            val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
            // response code treated as success, and whether failures / errors are toasted
            val successCode = 1
            val showToast = true
            val showErrorToast = true
            val result = try {
                // This bridges Retrofit's enqueue callback into the coroutine. A non-2xx status or
                // an empty body resumes with HttpException, which lands in the Throwable branch as
                // Error.
                val responseData = suspendCancellableCoroutine<ResponseData<Any?>> { continuation ->
                    call.enqueue(object : Callback<ResponseData<Any?>> {
                        override fun onResponse(
                            call: Call<ResponseData<Any?>>,
                            response: Response<ResponseData<Any?>>
                        ) {
                            val body = response.body()
                            // A successful status with a null body is treated as a failure, not as
                            // an empty success.
                            if (response.isSuccessful && body != null) {
                                continuation.resume(body)
                            } else {
                                continuation.resumeWithException(HttpException(response))
                            }
                        }

                        override fun onFailure(call: Call<ResponseData<Any?>>, t: Throwable) {
                            continuation.resumeWithException(t)
                        }
                    })
                }
                // BIZ handlers run only on a response that parsed; their return value is ignored
                // and the result stays Success whatever they do.
                if (specifiedCodeHandlers.isNotEmpty()) {
                    specifiedCodeHandlers.firstOrNull {
                        it.codeType == CodeType.BIZ && it.handleCode == responseData.code
                    }?.handle(
                        responseData.code,
                        responseData.message,
                        responseData.data,
                        call.request()
                    )
                }

                DoubleResult.Success(
                    responseData.code,
                    responseData.message,
                    responseData.data
                )
            } catch (e: FlashErrorResponseX) {
                if (specifiedCodeHandlers.isEmpty()) {
                    DoubleResult.Fail(e.code, e.message, e.data as? Any)
                } else {
                    val netCodeHandler = specifiedCodeHandlers.firstOrNull {
                        it.codeType == CodeType.NET && it.handleCode == e.code
                    }
                    if (netCodeHandler == null) {
                        DoubleResult.Fail(e.code, e.message, e.data as? Any)
                    } else {
                        // The raw error body is parsed again so that the NET handler receives the
                        // data as a generic object tree rather than the typed e.data.
                        val errorResponse: ResponseData<Any?>? = Gson().fromJson(
                            e.oriString,
                            object : TypeToken<ResponseData<Any?>>() {}.type
                        )
                        val errorData: Any? = Gson().fromJson(
                            Gson().toJson(errorResponse?.data),
                            object : TypeToken<Any>() {}.type
                        )
                        // The NET handler's verdict decides the branch: RETRY sends the request
                        // once more, INTERCEPT fails silently, and anything else fails normally.
                        when (netCodeHandler.handle(e.code, e.message, errorData, call.request())) {
                            HandleType.RETRY -> {
                                try {
                                    // A Retrofit Call can run only once, so the retry sends a
                                    // clone of the original request.
                                    val retryCall = call.clone().also {
                                        val defaultHeaders = call.request().headers
                                        val headerBuilder = it.request().headers.newBuilder()
                                        defaultHeaders.forEach { pair ->
                                            headerBuilder.add(pair.first, pair.second)
                                        }
                                    }
                                    // There is a single retry, and its failure is not passed back
                                    // to the code handlers.
                                    val retryData = suspendCancellableCoroutine<ResponseData<Any?>> { continuation ->
                                        retryCall.enqueue(object : Callback<ResponseData<Any?>> {
                                            override fun onResponse(
                                                call: Call<ResponseData<Any?>>,
                                                response: Response<ResponseData<Any?>>
                                            ) {
                                                val body = response.body()
                                                // The retry applies the same body and status rule as
                                                // the first call.
                                                if (response.isSuccessful && body != null) {
                                                    continuation.resume(body)
                                                } else {
                                                    continuation.resumeWithException(HttpException(response))
                                                }
                                            }

                                            override fun onFailure(call: Call<ResponseData<Any?>>, t: Throwable) {
                                                continuation.resumeWithException(t)
                                            }
                                        })
                                    }
                                    DoubleResult.Success(
                                        retryData.code,
                                        retryData.message,
                                        retryData.data
                                    )
                                } catch (retryError: FlashErrorResponseX) {
                                    DoubleResult.Fail(retryError.code, retryError.message, retryError.data as? Any)
                                } catch (retryError: IOException) {
                                    DoubleResult.Error(retryError)
                                } catch (retryError: Throwable) {
                                    DoubleResult.Error(retryError)
                                }
                            }

                            HandleType.INTERCEPT -> {
                                // The intercepted flag suppresses the failure toast below and is
                                // copied onto the SingleResult.
                                DoubleResult.Fail(e.code, e.message, e.data as? Any).also {
                                    it.intercepted = true
                                }
                            }

                            else -> {
                                DoubleResult.Fail(e.code, e.message, e.data as? Any)
                            }
                        }
                    }
                }
            } catch (e1: IOException) {
                // IOException and other Throwables give the same Error result.
                DoubleResult.Error(e1)
            } catch (e: Throwable) {
                DoubleResult.Error(e)
            }.run {
                // The three-way DoubleResult is reduced to SingleResult. A response whose code is
                // not successCode becomes Fail; for example, code 0 with message "x" shows a toast
                // of "x" and yields Fail(0, "x", data).
                when (this) {
                    is DoubleResult.Success -> {
                        if (code == successCode) SingleResult.Success(code, message, data)
                        else {
                            if (showToast) {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                            SingleResult.Fail(code, message, data)
                        }
                    }

                    is DoubleResult.Fail -> {
                        if (showToast) {
                            if (!intercepted) {
                                Toast.makeText(
                                    ExpressApplication.instance().applicationContext,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        // Fail drops the payload, so data is always null here.
                        SingleResult.Fail<Any?>(
                            code,
                            message,
                            null
                        )
                            .also {
                                it.intercepted = this.intercepted
                            }
                    }

                    is DoubleResult.Error -> {
                        if (showErrorToast) {
                            when (exception) {
                                is SocketException,
                                is UnknownHostException,
                                is ConnectException,
                                is TimeoutException -> {
                                    // Unreachable-network errors show one shared string instead of
                                    // the exception text.
                                    val applicationContext = ExpressApplication.instance().applicationContext
                                    Toast.makeText(
                                        applicationContext,
                                        applicationContext.getString(R.string.network_is_unreachable, 1),
                                        Toast.LENGTH_LONG
                                    ).show()
                                }

                                is CancellationException -> {
                                    // Cancellation is only logged, and the user sees no toast.
                                    Log.e("jobcancel", "${call.request().url} ${exception.message}")
                                }

                                else -> {
                                    // An exception with a null message produces no toast at all.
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
                        SingleResult.Error(exception)
                    }
                }
            }

            // The callbacks are handed over only after toasts for Fail and Error have already been
            // shown above.
            result.onSuccess(
                dealWithAddressParseCallback(
                    activity = activity,
                    fragment = fragment,
                    addrFrom = text,
                    preAction = preAction,
                    errorAction = errorAction,
                    invalidAddressZone = invalidAddressZone,
                    resultAction = resultAction,
                    map = map
                )
            )

        }
    }


}
