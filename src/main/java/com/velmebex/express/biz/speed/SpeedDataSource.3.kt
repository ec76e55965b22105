package com.velmebex.express.biz.speed

import android.util.Log
import android.widget.Toast

import com.velmebex.core.app.AppContext
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.AppResources
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.DoubleResult
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.call.FlashErrorResponseX
import com.velmebex.express.user.api.UserCacheService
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
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

class SpeedDataSource {
    private val retrofit: Retrofit
    private val kaRetrofit: Retrofit
    private val userCacheService: UserCacheService
    suspend fun slaInfoArea(
        infoBody: SpeedSLAInfoAreaBody
    ): SingleResult<SpeedSLAInfoAreaData> {
        val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
        val api = if (userCacheService.kaUser() != null) {
            //KA 用户使用特殊的 kaRetrofit
            kaRetrofit.create(SpeedApi::class.java)
        } else {
            retrofit.create(SpeedApi::class.java)
        }
        val call = api.slaInfoArea(infoBody)
        val result = try {
            suspendCancellableCoroutine<ResponseData<SpeedSLAInfoAreaData>> {
                call.enqueue(ContinuationCallback(it))
            }.let {
                val handler =
                    specifiedCodeHandlers.firstOrNull { it0 -> it0.codeType == CodeType.BIZ && it0.handleCode == it.code }
                // A business-code handler is only notified; its result does not change the outcome
                handler?.handle(it.code, it.message, it.data, call.request())
                DoubleResult.Success(it.code, it.message, it.data)
            }
        } catch (e: FlashErrorResponseX) {
            val handler =
                specifiedCodeHandlers.firstOrNull { it0 -> it0.codeType == CodeType.NET && it0.handleCode == e.code }
            if (null == handler) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // The raw error body is parsed as a ResponseData, and its data is turned back into
                // JSON and parsed again so the handler gets a typed SpeedSLAInfoAreaData. That
                // value is null when the body or its data is absent.
                val errorResponse = Gson().fromJson<ResponseData<SpeedSLAInfoAreaData>?>(
                    e.oriString,
                    object : TypeToken<ResponseData<SpeedSLAInfoAreaData>>() {}.type
                )
                val errorData = Gson().fromJson<SpeedSLAInfoAreaData?>(
                    Gson().toJson(errorResponse?.data),
                    object : TypeToken<SpeedSLAInfoAreaData>() {}.type
                )
                // Only the NET handler picked above is asked, once. A retry's own failure is not
                // sent to a handler again.
                when (handler.handle(e.code, e.message, errorData, call.request())) {
                    HandleType.RETRY -> try {
                        // A Retrofit Call can run only once, so the retry runs on a clone; the
                        // original request's headers are then passed to the clone's request.
                        val newCall = call.clone()
                        call.request().headers().forEach {
                            newCall.request().headers().add(it.first, it.second)
                        }
                        val data = suspendCancellableCoroutine<ResponseData<SpeedSLAInfoAreaData>> {
                            newCall.enqueue(ContinuationCallback(it))
                        }
                        DoubleResult.Success(data.code, data.message, data.data)
                    } catch (retryError: FlashErrorResponseX) {
                        DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                    } catch (retryError: IOException) {
                        DoubleResult.Error(retryError)
                    } catch (retryError: Throwable) {
                        DoubleResult.Error(retryError)
                    }

                    HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).apply {
                        intercepted = true
                    }

                    else -> DoubleResult.Fail(e.code, e.message, e.data)
                }
            }
        } catch (e: IOException) {
            DoubleResult.Error(e)
        } catch (throwable: Throwable) {
            DoubleResult.Error(throwable)
        }
        return when (result) {
            is DoubleResult.Success -> {
                // A body that arrived without error is still a failure unless its business code is
                // exactly 1. In both cases the data is kept.
                if (result.code == 1) {
                    SingleResult.Success(result.code, result.message, result.data)
                } else {
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }

            is DoubleResult.Fail -> {
                // A failure never carries data here. Only the intercepted flag set by an INTERCEPT
                // handler passes through.
                SingleResult.Fail(result.code, result.message, null).apply {
                    intercepted = result.intercepted
                }
            }

            is DoubleResult.Error -> {
                val e = result.exception
                // This branch only shows a toast or writes a log. Every exception, cancellation
                // included, is still returned as SingleResult.Error and is never rethrown.
                when (e) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException -> {
                        ExpressApplication.instance().applicationContext.apply {
                            Toast.makeText(
                                this,
                                getString(AppResources.StringResources.network_is_unreachable, 1),
                                Toast.LENGTH_LONG
                            ).show()
                        }

                    }

                    is CancellationException -> {
                        // Cancellation is only logged and shows no toast.
                        Log.e("jobcancel", "${call.request().url} ${e.message}")
                    }

                    else -> e.message?.let {
                        Toast.makeText(
                            ExpressApplication.instance().applicationContext,
                            it,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
                SingleResult.Error(result.exception)
            }
        }
    }

    // Resumes the suspended caller with the response body or the failure
    private class ContinuationCallback<T>(
        private val continuation: CancellableContinuation<T>
    ) : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            val body = response.body()
            // A successful status with a null body, such as an empty response, also resumes with
            // HttpException.
            if (response.isSuccessful && body != null) {
                continuation.resume(body)
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    }
}
