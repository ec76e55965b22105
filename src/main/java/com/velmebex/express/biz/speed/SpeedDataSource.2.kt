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
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

class SpeedDataSource(retrofit: Retrofit,
                      kaRetrofit: Retrofit,
                      private val userCacheService: UserCacheService) {
    private val retrofit: Retrofit
    private val kaRetrofit: Retrofit

    suspend fun promotionDoc(): SingleResult<ServicePromotionData> {
        // Users for whom kaUser() is non-null are served through kaRetrofit; all others go through
        // retrofit.
        val api = (if (userCacheService.kaUser() != null) kaRetrofit else retrofit).create(SpeedApi::class.java)
        val handlers = AppContext.appConfig().specifiedCodeHandlers()
        val call = api.promotionDoc()
        // Turns the callback-based enqueue into a suspension that can be cancelled with the
        // calling coroutine.
        suspend fun Call<ResponseData<ServicePromotionData>>.await(): ResponseData<ServicePromotionData> = suspendCancellableCoroutine { c -> this.enqueue(ContinuationCallbackFive(c)) }
        suspend fun handleError(e: FlashErrorResponseX): DoubleResult<ServicePromotionData> {
            return if(handlers.isEmpty()) {
                DoubleResult.Fail(e.code, e.message, e.data)
            } else {
                // Only the first NET handler whose handleCode equals the error code is used; with
                // none, the error stays a plain Fail.
                val handler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == e.code }
                if(handler == null) {
                    DoubleResult.Fail(e.code, e.message, e.data)
                } else {
                    val responseData = Gson().fromJson<ResponseData<Any>>(e.oriString, object : TypeToken<ResponseData<Any>>() {}.type)
                    // The error body's data is re-serialized and parsed again as an untyped value
                    // before being passed to the handler.
                    val handleResult = handler.handle(e.code, e.message, Gson().fromJson(Gson().toJson(responseData?.data), object: TypeToken<Any>(){}.type), call.request())
                    when(handleResult){
                        HandleType.RETRY -> {
                            //重试
                            try {
                                val responseData1 = suspendCancellableCoroutine<ResponseData<ServicePromotionData>> { cc ->
                                    val nCall = call.clone()
                                    call.request().headers().forEach { nCall.request().headers().add(it.first,it.second) }
                                    nCall.enqueue(ContinuationCallbackSix(cc))
                                }
                                DoubleResult.Success(responseData1.code, responseData1.message, responseData1.data)
                            } catch (retryError: FlashErrorResponseX) {
                                DoubleResult.Fail(retryError.code, retryError.message, retryError.data)
                            } catch (retryIo: IOException) {
                                DoubleResult.Error(retryIo)
                            } catch (retryThrowable: Throwable) {
                                DoubleResult.Error(retryThrowable)
                            }
                        }
                        // The flag keeps the Fail branch below from showing a toast; the caller
                        // can still read it from the result.
                        HandleType.INTERCEPT -> DoubleResult.Fail(e.code, e.message, e.data).also {
                            it.intercepted = true
                        }
                        else -> DoubleResult.Fail(e.code, e.message, e.data)
                    }
                }
            }
        }
        val doubleResult = try {
            val responseData = call.await()
            // a business-code handler may react to the response; its result does not change the outcome
            if (!handlers.isNullOrEmpty()) {
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == responseData.code }
                    ?.handle(responseData.code, responseData.message, responseData.data, call.request())
            }
            DoubleResult.Success(responseData.code, responseData.message, responseData.data)
        }catch (e: FlashErrorResponseX) {
            handleError(e)
        }catch (t: IOException) {
            DoubleResult.Error(t)
        } catch (e: Throwable) {
            DoubleResult.Error(e)
        }
        return when(doubleResult) {
            is DoubleResult.Success -> {
                // Only business code 1 counts as success; any other code shows its message and
                // becomes a Fail that keeps its data.
                if(doubleResult.code == 1) {
                    //成功
                    SingleResult.Success(doubleResult.code, doubleResult.message, doubleResult.data)
                } else {
                    //其他业务错误
                    Toast.makeText(ExpressApplication.instance().applicationContext, doubleResult.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(doubleResult.code, doubleResult.message, doubleResult.data)
                }
            }
            is DoubleResult.Fail -> {
                if(!doubleResult.intercepted) {
                    Toast.makeText(ExpressApplication.instance().applicationContext, doubleResult.message, Toast.LENGTH_LONG).show()
                }
                // Unlike a business failure, a transport-level Fail drops its data.
                SingleResult.Fail<ServicePromotionData>(doubleResult.code, doubleResult.message, null).also {
                    it.intercepted = doubleResult.intercepted
                }
            }
            is DoubleResult.Error -> {
                when(val t = doubleResult.exception) {
                    is SocketException, is UnknownHostException, is ConnectException, is TimeoutException -> {
                        // Connection-type errors all show the same generic network message.
                        Toast.makeText(ExpressApplication.instance().applicationContext, ExpressApplication.instance().applicationContext.getString(AppResources.StringResources.network_is_unreachable, 1), Toast.LENGTH_LONG).show()
                    }
                    is CancellationException -> {
                        //job已取消
                        Log.e("jobcancel", "${call.request().url()} ${t.message}")
                    }
                    else -> t.message?.let { Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show() }
                }
                SingleResult.Error(doubleResult.exception)
            }
        }
    }

    init {
        this.retrofit = retrofit
        this.kaRetrofit = kaRetrofit
    }
}
