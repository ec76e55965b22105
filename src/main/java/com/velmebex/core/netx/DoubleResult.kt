package com.velmebex.core.netx

/**
 * Like SingleResult, with a failure payload of its own type F (the error body's data).
 */
sealed class DoubleResult<out T, out F> {

    class Success<out T>(val code: Int, val message: String, val data: T) : DoubleResult<T, Nothing>()

    /**
     * The payload may be absent (an error body that did not parse); callers that take it as F
     * check it themselves.
     */
    @Suppress("UNCHECKED_CAST")
    class Fail<out F>(val code: Int, val message: String, data: F?) : DoubleResult<Nothing, F>() {
        val data: F = data as F
        var intercepted: Boolean = false
    }

    class Error<out T, out F>(val exception: Throwable) : DoubleResult<T, F>()
}
