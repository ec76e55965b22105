package com.velmebex.express.network.result

import androidx.lifecycle.MutableLiveData

/**
 * Whether the result is a success holding non-null data.
 */
val NetResult<*>.succeeded: Boolean
    get() {
        // A Success holding null data counts as not succeeded.
        return this is NetResult.Success && data != null
    }

/**
 * An extension function to honor unwrapped success data.
 */
fun <T> NetResult<T>.successOr(fallback: T): T {
    // Falls back for Fail and Error, and also for a Success whose data is null.
    return (this as? NetResult.Success<T>)?.data ?: fallback
}

typealias SUCCESS<R> = NetResult.Success<R>
typealias ERROR = NetResult.Error
typealias FAIL<D> = NetResult.Fail<D>

/**
 * An extension function to update LiveData if the result is success.
 */
fun <T : Any> NetResult<T>.updateOnSuccess(liveData: MutableLiveData<T>) {
    // Fail and Error leave the LiveData unchanged. Setting value must happen on the main thread.
    if (this is NetResult.Success) {
        liveData.value = this.data
    }
}
