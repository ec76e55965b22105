package com.velmebex.express.network.result

/**
 * @Description: A sealed class which wraps a network result as a success, a fail or an error.
 */
sealed class NetResult<out R> {
    /**
     * Fail holds a typed payload and Error holds only a Throwable. Error is typed Nothing, so it
     * fits any NetResult.
     */
    data class Fail<out F>(val data: F) : NetResult<F>()
    data class Success<out R>(val data: R) : NetResult<R>()
    data class Error(val exception: Throwable) : NetResult<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            is Fail<*> -> "Fail[data=$data]"
        }
    }
}
