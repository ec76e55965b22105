package com.velmebex.core.netx

/**
 * Outcome of a request kept whole: Success with the body, Fail with the error body (jump when
 * the code handler asked to leave the screen), Error with the exception.
 */
sealed class Result<out T, out F> {

    class Success<out T>(val data: T) : Result<T, Nothing>()

    /** The error body may be absent (it did not parse); callers that take it as F check it. */
    @Suppress("UNCHECKED_CAST")
    class Fail<out F>(data: F?, val jump: Boolean = false) : Result<Nothing, F>() {
        val data: F = data as F
    }

    class Error(val exception: Throwable) : Result<Nothing, Nothing>()
}
