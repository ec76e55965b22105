/*
 * Turns a Retrofit call returning ResponseData into a three-way SingleResult and reports problems
 * with toasts. awaitResult first suspends on the call through ResponseCallback and sorts the
 * outcome into a DoubleResult: a parsed body becomes Success, a FlashErrorResponseX becomes Fail
 * and any other throwable becomes Error. Handlers configured in AppContext may act on business
 * codes or, for error replies, request one retry through a cloned call or mark the failure
 * intercepted. The DoubleResult is then checked against the expected success code and mapped to
 * SingleResult, with toasts shown according to the flags.
 */
package com.velmebex.core.netx.extensions

import android.annotation.SuppressLint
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call

/**
 * successCode is the body code that counts as success (default 1). toastFail covers both Fail
 * replies and successful bodies carrying another code, while toastError covers thrown exceptions.
 */
@SuppressLint("StringFormatInvalid")
suspend fun <T> Call<ResponseData<T>>.singleResult(successCode: Int = 1,toastFail:Boolean=true,toastError: Boolean = true,): SingleResult<T> {
    return awaitResult(successCode,toastFail,toastError)
}


@SuppressLint("StringFormatInvalid")
private suspend fun <T> Call<ResponseData<T>>.awaitResult(successCode: Int,toastFail: Boolean,toastError: Boolean):SingleResult<T>{
    // Handlers are read once, before sending. BIZ handlers see successful bodies and NET handlers
    // see error replies.
    val handleCodes=AppContext.appConfig().specifiedCodeHandlers()
    val doubleResult= try {
        val response=suspendCancellableCoroutine<ResponseData<T>> {
            enqueue(ResponseCallback(it))
        }
        // Only the first matching BIZ handler runs and its return value is ignored. The outcome
        // stays Success whatever code it carries, and the code is only tested later.
        val hasHandle=handleCodes.firstOrNull{it.codeType==CodeType.BIZ&&it.handleCode==response.code}
        hasHandle?.handle(response.code,response.message,response.data,request())
        DoubleResult.Success(response.code,response.message,response.data)
    }catch (x:FlashErrorResponseX){
        val hasHandle=handleCodes.firstOrNull{it.codeType==CodeType.NET&&it.handleCode==x.code}
        if(hasHandle==null){
            DoubleResult.Fail(x.code,x.message,x.data as? T)
        }else{
            // The handler gets data re-read from the raw text in oriString and passed through JSON
            // into Gson's generic form. A null oriString yields null data.
            val oriData=Gson().fromJson<ResponseData<Any>>(x.oriString,object :TypeToken<ResponseData<Any>>(){}.type)
            val handleData=Gson().fromJson<Any>(Gson().toJson(oriData?.data),object :TypeToken<Any>(){}.type)
            val handleResult=hasHandle.handle(x.code,x.message,handleData,request())
            when(handleResult){
                HandleType.RETRY->{
                    // Retries with a clone of the call, which carries the original request headers
                    try {
                        // clone() gives an unexecuted copy, since the original call has already
                        // run. The retry happens once, and its outcome skips the handlers.
                        val clontCall=clone()
                        val clontResponse=suspendCancellableCoroutine<ResponseData<T>> {
                            clontCall.enqueue(RetryResponseCallback(it))
                        }
                        DoubleResult.Success(clontResponse.code,clontResponse.message,clontResponse.data)
                    }catch (x:FlashErrorResponseX){
                        DoubleResult.Fail(x.code,x.message,x.data as? T)
                    }catch (x:IOException){
                        DoubleResult.Error(x)
                    }catch (x:Throwable){
                        DoubleResult.Error(x)
                    }
                }
                HandleType.INTERCEPT->{
                    DoubleResult.Fail(x.code,x.message,x.data as? T).apply {
                        // intercepted suppresses the Fail toast below and is copied into the
                        // SingleResult.
                        intercepted=true
                    }
                }
                else->{
                    DoubleResult.Fail(x.code,x.message,x.data as? T)
                }
            }
        }
    }catch (x:IOException){
        DoubleResult.Error(x)
    }catch (x:Throwable){
        DoubleResult.Error(x)
    }
    // For example, with successCode 1, a 2xx body carrying code 0 becomes SingleResult.Fail and,
    // if toastFail is set, toasts its message.
    return when(doubleResult){
        is DoubleResult.Success->{
            if(doubleResult.code==successCode){
                SingleResult.Success(doubleResult.code,doubleResult.message,doubleResult.data)
            }else{
                if(toastFail){
                    Toast.makeText(ExpressApplication.instance().applicationContext,doubleResult.message,Toast.LENGTH_LONG).show()
                }
                SingleResult.Fail(doubleResult.code,doubleResult.message,doubleResult.data)
            }
        }
        is DoubleResult.Error->{
            if(toastError){
                // Connection-level failures show a fixed unreachable-network string. Cancellation
                // only logs, and any other error toasts its message if it has one.
                if(doubleResult.exception is SocketException||doubleResult.exception is UnknownHostException||doubleResult.exception is ConnectException
                    ||doubleResult.exception is TimeoutException||doubleResult.exception is SocketTimeoutException){
                    with(ExpressApplication.instance().applicationContext){
                        Toast.makeText(this,getString(R.string.network_is_unreachable,Toast.LENGTH_LONG),Toast.LENGTH_LONG).show()
                    }
                }else if(doubleResult.exception is CancellationException){
                    // The catch-all above turns coroutine cancellation into Error, so it reaches
                    // this branch and is only logged.
                    Log.e("jobcancel","${request().url} ${doubleResult.exception.message}")
                }else{
                    doubleResult.exception.message?.run {
                        Toast.makeText(ExpressApplication.instance().applicationContext,this,Toast.LENGTH_LONG).show()
                    }
                }
            }
            SingleResult.Error(doubleResult.exception)
        }
        is DoubleResult.Fail->{
            if(toastFail&&!doubleResult.intercepted){
                Toast.makeText(ExpressApplication.instance().applicationContext,doubleResult.message,Toast.LENGTH_LONG).show()
            }
            // Fail data is set to null here, even when the error reply carried data.
            SingleResult.Fail(doubleResult.code,doubleResult.message,null).apply {
                intercepted=doubleResult.intercepted
            }
        }
    }
}
