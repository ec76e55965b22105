package com.velmebex.core.netx

/**
 * Outcome of a request whose body is code/message/data: Success with the data, Fail with the
 * server's code and message (intercepted when a code handler already dealt with it), or Error
 * with the exception that stopped the request.
 */
sealed class SingleResult<out T> {

    class Success<out T>(val code: Int, val message: String, val data: T) : SingleResult<T>()

    class Fail<out T>(val code: Int, val message: String, val data: T?) : SingleResult<T>() {
        var intercepted: Boolean = false
    }

    class Error(val exception: Throwable) : SingleResult<Nothing>()
}
