/*
 * Runs one suspended request that asks whether the given body is upcountry, then turns the outcome
 * into a SingleResult and shows toasts to the user. The Retrofit callback is bridged into a
 * coroutine, and a non-2xx reply is parsed from its error body into a FlashErrorResponseX. The app
 * config's specified code handlers are checked twice: BIZ handlers for the code in a 2xx body, and
 * NET handlers for an HTTP failure code. The HandleType a NET handler returns picks a plain
 * failure, one cloned retry or an intercepted failure. A DoubleResult holds success, fail or error
 * until the final when maps it to SingleResult.
 */
package com.velmebex.common.upcountry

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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Retrofit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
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

class UpcountryDataSource @Inject constructor(@AutoUserRetrofit private val retrofit: Retrofit) {
  suspend fun isUpcountry(body: UpcountryReqData): SingleResult<UpcountryData> {
    val isReportExceptionHandle: Boolean = true
    // 业务成功码
    val successCode: Int = 1
    // Turns on the toasts for both business failures and HTTP failures, so a 2xx reply whose code
    // is not successCode still shows its message.
    val isShowToast: Boolean = true
    val call = retrofit.create(UpcountryService::class.java).isUpcountry(body)

  // Read before the request so that the BIZ check and the NET catch both use the same handler
  // list.
  val specifiedCodeHandlers = AppContext.appConfig().specifiedCodeHandlers()
    val r = try {
      // Suspends until one of the callbacks resumes, and cancelling the coroutine cancels the
      // Retrofit Call.
      val data = suspendCancellableCoroutine<ResponseData<UpcountryData>> { continuation ->
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(object: Callback<ResponseData<UpcountryData>> {
          override fun onFailure(call: Call<ResponseData<UpcountryData>>, t: Throwable) {
            continuation.resumeWithException(t)
          }

          override fun onResponse(call: Call<ResponseData<UpcountryData>>, response: Response<ResponseData<UpcountryData>>) {
            if (response.isSuccessful) {
              // runCatching wraps body()!!, so an empty 2xx body resumes with a
              // NullPointerException and ends up as DoubleResult.Error.
              continuation.resumeWith(runCatching { response.body()!! })
            } else kotlin.run {
              try {
                val type = try {
                  object : TypeToken<ResponseData<out Any>>() {}.type
                } catch (e: Throwable) {
                  object : TypeToken<ResponseData<out Any>>() {}.type
                }
                // The raw error text is kept in oriString so that the NET handler branch can parse
                // it again later.
                val errorBodyString = response.errorBody()?.string()
                val errorBody = Gson().fromJson<ResponseData<out Any>>(errorBodyString, type)
                // Resuming with this exception sends HTTP failures, carrying the code from the
                // error body, to the FlashErrorResponseX catch. If the error body cannot be
                // parsed, the inner catch resumes with that exception instead, which becomes
                // Error.
                val ex = FlashErrorResponseX(errorBody.code, errorBody.message, errorBody.data)
                ex.oriString = errorBodyString
                continuation.resumeWithException(ex)
              } catch (e: Throwable) {
                continuation.resumeWithException(e)
              }
            }
          }
        })
      }

      // 业务码的指定处理器，处理结果不影响返回值
      if (!specifiedCodeHandlers.isNullOrEmpty()) {
        // Only the first handler matching BIZ and data.code runs. Its return value is ignored, and
        // Success is built either way.
        val bizHandler = specifiedCodeHandlers.find { it.codeType == CodeType.BIZ && it.handleCode == data.code }
        if (bizHandler != null) {
          bizHandler.handle(data.code, data.message, data.data, call.request())
        }
      }

      DoubleResult.Success(data.code, data.message, data.data)
    } catch (e: FlashErrorResponseX) {
      // When no NET handler matches e.code, the failure passes through as a plain Fail with no
      // retry.
      val h = specifiedCodeHandlers.find { it.codeType == CodeType.NET && it.handleCode == e.code }
      if (h == null) {
        DoubleResult.Fail(e.code, e.message, e.data)
      } else {
        val errorData = Gson().fromJson<ResponseData<out Any>>(e.oriString, object : TypeToken<ResponseData<out Any>>() {}.type)
        // Data is serialized back to JSON and read as Any, so the handler receives generic maps or
        // lists rather than typed objects.
        val handleData = Gson().fromJson<Any>(Gson().toJson(errorData?.data), object : TypeToken<Any>() {}.type)
        when (h.handle(e.code, e.message, handleData, call.request())) {
          HandleType.CONTINUE -> {
            DoubleResult.Fail(e.code, e.message, e.data)
          }
          HandleType.RETRY -> {
            //重新执行该请求
            try {
              // The original Call has already been executed, so the retry uses a clone. It happens
              // once only: a second HTTP failure becomes Fail without consulting the handlers
              // again.
              val newRequestCall = call.clone()
              //将原请求的 header 添加到新请求
              for ((n, v) in call.request().headers) newRequestCall.request().headers.newBuilder().add(n, v)
              val callData = suspendCancellableCoroutine<ResponseData<UpcountryData>> { continuation ->
                continuation.invokeOnCancellation { newRequestCall.cancel() }
                newRequestCall.enqueue(object : Callback<ResponseData<UpcountryData>> {
                  override fun onFailure(call: Call<ResponseData<UpcountryData>>, t: Throwable) {
                    continuation.resumeWithException(t)
                  }

                  override fun onResponse(call: Call<ResponseData<UpcountryData>>, response: Response<ResponseData<UpcountryData>>) {
                    if (response.isSuccessful) {
                      continuation.resumeWith(runCatching { response.body()!! })
                    } else kotlin.run {
                      try {
                        val type = try {
                          object : TypeToken<ResponseData<out Any>>() {}.type
                        } catch (e: Throwable) {
                          object : TypeToken<ResponseData<out Any>>() {}.type
                        }
                        val errorBodyString = response.errorBody()?.string()
                        val errorBody = Gson().fromJson<ResponseData<out Any>>(errorBodyString, type)
                        val ex = FlashErrorResponseX(errorBody.code, errorBody.message, errorBody.data)
                        ex.oriString = errorBodyString
                        continuation.resumeWithException(ex)
                      } catch (e: Throwable) {
                        continuation.resumeWithException(e)
                      }
                    }
                  }
                })
              }

              DoubleResult.Success(callData.code, callData.message, callData.data)
            } catch (ex: FlashErrorResponseX) {
              DoubleResult.Fail(ex.code, ex.message, ex.data)
            } catch (ex: IOException) {
              DoubleResult.Error(ex)
            } catch (ex: Throwable) {
              DoubleResult.Error(ex)
            }
          }
          HandleType.BREAK -> {
            // Setting intercepted stops the failure toast below, and the flag is copied onto the
            // returned SingleResult.
            DoubleResult.Fail(e.code, e.message, e.data).also{it.intercepted = true}
          }
          else -> {
            // Any other HandleType is treated the same as CONTINUE.
            DoubleResult.Fail(e.code, e.message, e.data)
          }
        }
      }
    } catch (e: IOException) {
      DoubleResult.Error(e)
    } catch (e: Throwable) {
      DoubleResult.Error(e)
    }


    // Example: Success with code 0 shows a toast and returns SingleResult.Fail that keeps the
    // data, while code 1 returns SingleResult.Success.
    return when (r) {
      is DoubleResult.Success -> {
        if (r.code != successCode) {
          if (isShowToast) Toast.makeText(ExpressApplication.instance().applicationContext, r.message, Toast.LENGTH_LONG).show()
          SingleResult.Fail(r.code, r.message, r.data)
        } else SingleResult.Success(r.code, r.message, r.data)
      }

      is DoubleResult.Fail -> {
        if (isShowToast && !r.intercepted) Toast.makeText(ExpressApplication.instance().applicationContext, r.message, Toast.LENGTH_LONG).show()
        // The data of a failure is dropped and replaced with null, and only the intercepted flag
        // carries over.
        SingleResult.Fail<UpcountryData>(r.code, r.message, null).also { it.intercepted = r.intercepted }
      }

      is DoubleResult.Error -> {
        if (isReportExceptionHandle) {
          when (val e = r.exception) {
            is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException -> {
              val c = ExpressApplication.instance().applicationContext
              Toast.makeText(c, c.getString(R.string.network_is_unreachable, 1), Toast.LENGTH_LONG).show()
            }
            is CancellationException -> {
              // Cancellation is only logged together with the request URL, and no toast is shown.
              Log.e("jobcancel", "${call.request().url} ${e.message}")
            }
            else -> kotlin.run {
              // Any other exception shows a toast only when it has a non-null message.
              e.message?.let { msg ->
                Toast.makeText(ExpressApplication.instance().applicationContext, msg, Toast.LENGTH_LONG).show()
              }
            }
          }
        }
        // The exception is returned as Error whether or not it was reported to the user.
        SingleResult.Error(r.exception)
      }
    }
  }
}
