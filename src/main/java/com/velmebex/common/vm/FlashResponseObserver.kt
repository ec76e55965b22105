/*
 * Receives each Result from a LiveData-style stream and routes it by case. onResponse always runs
 * first. Then Success goes to successResponse, Fail goes to failResponse and Error goes to
 * errorResponse. Subclasses must supply successResponse, and the other two handlers show a toast
 * by default.
 */
package com.velmebex.common.vm

import android.content.Context

import androidx.lifecycle.Observer

import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.Result

import toast.ToastUtils

abstract class FlashResponseObserver<T: ResponseData<*>, F: ResponseData<*>>(val context: Context): Observer<Result<T, F>> {

    override fun onChanged(result: Result<T, F>) {
        onResponse(result)
        if (result is Result.Success){
            successResponse(result.data)
        }
        else if(result is Result.Fail){
            failResponse(result.data)
        }
        else if(result is Result.Error){
            errorResponse(result.exception)
        }
    }

    abstract fun successResponse(responseData: T)

    open fun failResponse(failResponseData: F?) {
        // A null response or a null message becomes the text "null" through toString, so that text
        // is what gets toasted.
        ToastUtils.userToast(context, failResponseData?.message.toString())
    }

    open fun errorResponse(exception: Throwable) {
        ToastUtils.userToast(context, exception.message.toString())
    }

    open fun onResponse(result: Result<T, F>) {}
}
