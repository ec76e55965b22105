/*
 * Turns four account and agreement requests into SingleResult values through one shared suspend
 * pipeline. Each public method builds a Call from one of the two injected Retrofit instances and
 * hands it to execute. execute awaits the body with awaitBody and lets the app's registered code
 * handlers inspect, retry or intercept the outcome, producing a DoubleResult. finish then checks
 * that result against the caller's success code, optionally shows a toast, and returns a
 * SingleResult. Exceptions raised while awaiting are caught and returned as Fail or Error results.
 */
package com.velmebex.express.main.datasource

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
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.main.data.UnpaidData
import com.velmebex.express.main.service.AccountApi
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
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
 * retrofit serves only hideCfg, while omsRetrofit serves the agreement and unpaid requests.
 */
class SwitchDataSource @Inject constructor(
    @PUBRetrofit private val retrofit: Retrofit,
    @FlashGetWayRetrofit private val omsRetrofit: Retrofit
) {
    /**
     * Succeeds only when the body's code is 1. Other business codes toast their message, while
     * network errors stay silent because showErrorToast is false.
     */
    suspend fun agreeAgreement(list: AgreementBody): SingleResult<List<Agreement>> {
        val call = omsRetrofit.create(AccountApi::class.java).agreeAgreement(list)
        return call.execute(successCode = 1, showToast = true, showErrorToast = false)
    }

    suspend fun disAgreeAgreement(list: AgreementBody): SingleResult<List<Agreement>> {
        val call = omsRetrofit.create(AccountApi::class.java).disAgreeAgreement(list)
        return call.execute(successCode = 1, showToast = true, showErrorToast = false)
    }


    /**
     * Uses the PUB Retrofit and suppresses every toast, so the caller alone decides what to show.
     */
    suspend fun hideCfg(): SingleResult<SwitchCfgData> {
        val call = retrofit.create(AccountApi::class.java).hideCfg()
        return call.execute(successCode = 1, showToast = false, showErrorToast = false)
    }

    suspend fun unpaid(): SingleResult<UnpaidData> {
        val call = omsRetrofit.create(AccountApi::class.java).unpaid()
        return call.execute(successCode = 1, showToast = false, showErrorToast = false)
    }

    /**
     * Bridges Retrofit's enqueue callback into a suspension. A 2xx response with a non-null body
     * resumes normally, the branches below turn every other response into an exception, and
     * transport failures in onFailure resume with their own Throwable.
     */
    private suspend fun <T> Call<ResponseData<T>>.awaitBody(): ResponseData<T> =
        suspendCancellableCoroutine { continuation ->
            enqueue(object : Callback<ResponseData<T>> {
                override fun onResponse(call: Call<ResponseData<T>>, response: Response<ResponseData<T>>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) {
                        continuation.resume(body)
                    } else if (!response.isSuccessful) {
                        // A non-2xx status resumes with the business error its body carries, for
                        // the NET handlers; an error body that does not parse gives HttpException.
                        continuation.resumeWithException(try {
                            val errorString = response.errorBody()?.string()
                            // An absent or malformed error body throws inside this try, so the
                            // catch falls back to HttpException.
                            val data = Gson().fromJson<ResponseData<Any?>>(errorString, object : TypeToken<ResponseData<Any?>>() {}.type)
                            // The raw error text is kept so the NET handler path in execute can
                            // parse the data again in generic form.
                            FlashErrorResponseX(data.code, data.message, data.data).apply { oriString = errorString }
                        } catch (e: Throwable) {
                            HttpException(response)
                        })
                    } else {
                        // An empty body resumes with HttpException, which is not an IOException,
                        // so execute maps it to DoubleResult.Error.
                        continuation.resumeWithException(HttpException(response))
                    }
                }

                override fun onFailure(call: Call<ResponseData<T>>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
        }

    private suspend fun <T> Call<ResponseData<T>>.execute(
        successCode: Int, showToast: Boolean, showErrorToast: Boolean
    ): SingleResult<T> {
        val c = this
        // The handler list is read once per request. BIZ entries match codes in 2xx bodies, and
        // NET entries match codes carried by FlashErrorResponseX.
        val specified = AppContext.appConfig().specifiedCodeHandlers()
        val result: DoubleResult<T, T> = try {
            val response = awaitBody()
            // a BIZ handler registered for the response code sees the response first
            val item = specified.firstOrNull {
                it.codeType == CodeType.BIZ && it.handleCode == response.code
            }
            // The BIZ handler's return value is ignored, so the response still becomes a Success
            // whatever the handler does.
            item?.handle(response.code, response.message, response.data, c.request())
            // T is erased, so a mismatched data type fails only
            // where the caller reads it.
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (e: FlashErrorResponseX) {
            // With no NET handler for this code, the error becomes a plain Fail carrying the
            // error's data.
            val item = specified.firstOrNull {
                it.codeType == CodeType.NET && it.handleCode == e.code
            }
            if (item == null) DoubleResult.Fail(
                e.code, e.message, e.data as? T
            ) else {
                // The raw body is parsed again and its data is round-tripped through JSON, so the
                // handler receives Gson's generic form of the payload.
                val json = Gson().fromJson<ResponseData<Any>>(
                    e.oriString, object : TypeToken<ResponseData<Any>>() {}.type
                )
                val obj =
                    Gson().fromJson<Any>(Gson().toJson(json?.data), object : TypeToken<Any>() {}.type)
                // The handler's verdict picks the path. RETRY sends the request once more,
                // INTERCEPT marks the Fail so finish shows no toast, and any other verdict gives a
                // plain Fail.
                when (item.handle(e.code, e.message, obj, c.request())) {
                    HandleType.RETRY -> try {
                        // repeat the request on a clone carrying the original headers
                        val call = c.clone()
                        val response = call.awaitBody()
                        DoubleResult.Success(response.code, response.message, response.data)
                    } catch (e: FlashErrorResponseX) {
                        DoubleResult.Fail(e.code, e.message, e.data as? T)
                    } catch (e: IOException) {
                        DoubleResult.Error(e)
                    } catch (e: Throwable) {
                        DoubleResult.Error(e)
                    }
                    HandleType.INTERCEPT -> {
                        val fail = DoubleResult.Fail(e.code, e.message, e.data as? T)
                        fail.intercepted = true
                        fail
                    }
                    else -> DoubleResult.Fail(e.code, e.message, e.data as? T)
                }
            }
        } catch (e: IOException) {
            // Both IOException and any other Throwable become Error, so nothing thrown while
            // awaiting escapes execute.
            DoubleResult.Error(e)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        return finish(result, c, successCode, showToast, showErrorToast)
    }

    private fun <T> finish(
        result: DoubleResult<T, T>,
        call: Call<*>,
        successCode: Int,
        showToast: Boolean,
        showErrorToast: Boolean
    ): SingleResult<T> {
        return when (result) {
            is DoubleResult.Success -> {
                // A 2xx body whose code differs from successCode still counts as a failure. For
                // example, code 0 with successCode 1 gives SingleResult.Fail that keeps its data,
                // and toasts the message when showToast is set.
                if (result.code == successCode) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    if (showToast) {
                        showMessage(result.message)
                    }
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }
            is DoubleResult.Fail -> {
                // An intercepted failure never toasts, even when showToast is true.
                if (showToast && !result.intercepted) {
                    showMessage(result.message)
                }
                // Unlike the non-matching Success path, this Fail drops its data and carries over
                // only the intercepted flag.
                val singleResult = SingleResult.Fail<T>(result.code, result.message, null)
                singleResult.intercepted = result.intercepted
                singleResult
            }
            is DoubleResult.Error -> {
                // All four public methods pass false here, so these branches never run from them.
                // Connectivity exceptions show a fixed string resource, cancellation only logs the
                // URL, and other errors toast their message if they have one.
                if (showErrorToast) {
                    when (val exception = result.exception) {
                        is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
                            val applicationContext =
                                ExpressApplication.instance().applicationContext
                            Toast.makeText(
                                applicationContext,
                                applicationContext.getString(R.string.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        is CancellationException -> Log.e(
                            "jobcancel", "${call.request().url} ${exception.message}"
                        )
                        else -> exception.message?.let { message -> showMessage(message) }
                    }
                }
                SingleResult.Error(result.exception)
            }
        }
    }

    /**
     * Uses the application context, so a toast can be shown without any screen context.
     */
    private fun showMessage(message: String?) {
        Toast.makeText(
            ExpressApplication.instance().applicationContext, message, Toast.LENGTH_LONG
        ).show()
    }

}
