package com.velmebex.core.netx

/**
 * Outcome of a request kept whole: Success with the body, Fail with the error body (jump when
 * the code handler asked to leave the screen), Error with the exception.
 */
sealed class Result<out T, out F> {

    class Success<out T>(val data: T) : Result<T, Nothing>()

    class Fail<out F>(val data: F?, val jump: Boolean = false) : Result<Nothing, F>()

    class Error(val exception: Throwable) : Result<Nothing, Nothing>()
}
