/*
 * Fetches a switch configuration once, caches the pending result in a shared Deferred started on
 * GlobalScope, and hands that same result to every caller that awaits it. fetchCfg gets a Retrofit
 * service through a Hilt entry point and turns the enqueue callback into a suspend call via
 * HideCfgCallback. It passes error codes to the app's configured code handlers, which may trigger
 * one retry on a cloned call. It then returns data only when the response code equals 1. clear
 * drops the cache, so the next getValue or init starts a new request.
 */
package com.velmebex.express.main.service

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
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object SwitchManager {
    /**
     * Null means no fetch has started, or the last one was cleared; otherwise it holds the running
     * or finished fetch.
     */
    private var cfgDeferred: Deferred<SwitchCfgData?>? = null

    /**
     * Does not cancel a running fetch, so callers already awaiting the old Deferred still receive
     * its result.
     */
    fun clear(){
        cfgDeferred = null
    }

    /**
     * Suspends until the cached fetch finishes; yields null for any failure, because fetchCfg
     * turns every non-success outcome into null.
     */
    suspend fun getValue(): SwitchCfgData? {
        if (cfgDeferred == null){
            init()
        }
        return cfgDeferred?.await()
    }

    fun init() {
        // While a Deferred is cached, repeated calls start no new request.
        if (cfgDeferred != null) return
        cfgDeferred = GlobalScope.async {
            fetchCfg()
        }
    }

    /**
     * Runs the call, lets handlers react to error codes, then narrows the result to the response
     * data or null.
     */
    private suspend fun fetchCfg() : SwitchCfgData? {
        // Only a successful body whose code is exactly 1 yields data. For example, an HTTP 200
        // body with code 0 becomes SingleResult.Fail, so the method returns null.
        val successCode = 1
        // Both flags are fixed to false, so no toast branch below runs here.
        val toastOnFail = false
        val toastOnError = false
        val call = EntryPointAccessors
                .fromApplication(ExpressApplication.instance(), AutoRetrofitEntryPoint::class.java)
                .getAutoRetrofit().create(AccountApi::class.java)
                .hideCfg()
        val handlers = AppContext.appConfig().specifiedCodeHandlers()
        val result = try {
            // Suspends until HideCfgCallback resumes with the parsed body or with an exception.
            val response = suspendCancellableCoroutine { continuation ->
                call.enqueue(HideCfgCallback(continuation))
            }
            // A matching business-code handler is notified; its result does not change the outcome
            if (!handlers.isNullOrEmpty()) {
                // The handler's return value, and the RETRY fallback, are discarded, so success
                // always follows.
                handlers.firstOrNull { it.codeType == CodeType.BIZ && it.handleCode == response.code }
                        ?.handle(response.code, response.message, response.data, call.request())
                        ?: HandleType.RETRY
            }
            DoubleResult.Success(response.code, response.message, response.data)
        } catch (exception: FlashErrorResponseX) {
            // Reached when the server answered with a non-2xx status and an error body that
            // parsed; handlers are matched only for NET-type codes.
            if (handlers.isEmpty()) {
                DoubleResult.Fail(exception.code, exception.message, exception.data)
            } else {
                val codeHandler = handlers.firstOrNull { it.codeType == CodeType.NET && it.handleCode == exception.code }
                if (codeHandler == null) {
                    DoubleResult.Fail(exception.code, exception.message, exception.data)
                } else {
                    // Re-parses the raw error text, then round-trips its data through Gson to get
                    // a generic object tree for the handler.
                    val errorData = Gson().fromJson<ResponseData<*>>(exception.oriString,
                            object : TypeToken<ResponseData<*>>() {}.type)
                    val handleData = Gson().fromJson<Any>(Gson().toJson(errorData?.data),
                            object : TypeToken<Any>() {}.type)
                    when (codeHandler.handle(exception.code, exception.message, handleData, call.request())) {
                        HandleType.RETRY -> try {
                            // A Retrofit Call can be enqueued only once, so the retry runs on a
                            // clone. It is attempted a single time, and its outcome is final.
                            val retryCall = call.clone()
                            val retryResponse = suspendCancellableCoroutine { continuation ->
                                retryCall.enqueue(HideCfgCallback(continuation))
                            }
                            DoubleResult.Success(retryResponse.code, retryResponse.message, retryResponse.data)
                        } catch (retryException: FlashErrorResponseX) {
                            DoubleResult.Fail(retryException.code, retryException.message, retryException.data)
                        } catch (retryException: IOException) {
                            DoubleResult.Error(retryException)
                        } catch (retryThrowable: Throwable) {
                            DoubleResult.Error(retryThrowable)
                        }
                        // Marks the failure as intercepted; only the toast check reads this flag.
                        HandleType.INTERCEPT -> DoubleResult.Fail(exception.code, exception.message, exception.data).apply {
                            intercepted = true
                        }
                        else -> DoubleResult.Fail(exception.code, exception.message, exception.data)
                    }
                }
            }
        } catch (exception: IOException) {
            // Also catches transport failures passed up by onFailure. Cancellation and other
            // throwables fall through to the next branch.
            DoubleResult.Error(exception)
        } catch (throwable: Throwable){
            DoubleResult.Error(throwable)
        }
        // Collapses the three-way result into success, fail or error, checking the business code
        // only on the success path.
        val singleResult = when(result){
            is DoubleResult.Success ->{
                if(result.code == successCode){
                    SingleResult.Success(result.code, result.message, result.data)
                }else{
                    if (toastOnFail) Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                    SingleResult.Fail(result.code, result.message, result.data)
                }
            }
            is DoubleResult.Fail ->{
                if (toastOnFail && !result.intercepted){
                    Toast.makeText(ExpressApplication.instance().applicationContext, result.message, Toast.LENGTH_LONG).show()
                }
                // Fail carries no data here, even when the server sent some.
                SingleResult.Fail(result.code, result.message, null).apply {
                    intercepted = result.intercepted
                }
            }
            is DoubleResult.Error ->{
                if (toastOnError) {
                    // Common connection exceptions share one generic network message, while
                    // cancellation is only logged.
                    when (val exception = result.exception) {
                        is SocketException, is UnknownHostException, is ConnectException, is TimeoutException, is SocketTimeoutException ->
                            ExpressApplication.instance().applicationContext.run {
                                Toast.makeText(this,
                                        this.getString(R.string.network_is_unreachable, 1),
                                        Toast.LENGTH_LONG).show()
                            }
                        is CancellationException ->{
                            Log.e("jobcancel", "${call.request().url} ${exception.message}")
                        }
                        else -> exception.message?.let {
                            Toast.makeText(ExpressApplication.instance().applicationContext, it, Toast.LENGTH_LONG).show()
                        }
                    }
                }
                SingleResult.Error(result.exception)
            }
        }
        // Callers see only the data of a success; Fail and Error both become null.
        return if (singleResult is SingleResult.Success) singleResult.data else null
    }

    /**
     * Bridges Retrofit's asynchronous callback to a coroutine continuation so that each call site
     * can suspend on it.
     */
    private class HideCfgCallback<T : Any>(
            private val cont: CancellableContinuation<T>
    ) : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            cont.resumeWithException(throwable)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                // runCatching turns a null body into a NullPointerException delivered to the
                // awaiting coroutine, instead of throwing inside the callback.
                cont.resumeWith(runCatching { response.body()!! })
            } else {
                try {
                    val errorType = try {
                        object : TypeToken<ResponseData<*>>() {}.type
                    } catch (throwable: Throwable) {
                        object : TypeToken<ResponseData<*>>() {}.type
                    }
                    // The error body is read once and kept as oriString, because fetchCfg parses
                    // it again for handlers.
                    val str = response.errorBody()?.string()
                    val errObj = Gson().fromJson<ResponseData<*>>(str, errorType)
                    val exception = FlashErrorResponseX(errObj.code, errObj.message, errObj.data)
                    exception.oriString = str
                    cont.resumeWithException(exception)
                } catch (throwable: Throwable) {
                    // A missing or unparsable error body ends here, reaching fetchCfg's generic
                    // catch as an Error result.
                    cont.resumeWithException(throwable)
                }
            }
        }
    }

    /**
     * Lets this object, which Hilt does not inject, obtain the singleton Retrofit instance
     * qualified with PUBRetrofit.
     */
    @EntryPoint
    @InstallIn(dagger.hilt.components.SingletonComponent::class)
    interface AutoRetrofitEntryPoint {
        @PUBRetrofit
        fun getAutoRetrofit(): Retrofit
    }
}
