/*
 * Makes the coroutine cancellation type the JDK CancellationException and adds factory functions
 * that attach a cause, inlined at each call site; the file-level Suppress lets the code use the
 * internal InlineOnly annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines.ext

import kotlin.SinceKotlin
import kotlin.internal.InlineOnly

/**
 * An alias, not a new class, so this type and the JDK class are the same type in catches and
 * checks.
 */
@SinceKotlin("1.4")
typealias CancellationException = java.util.concurrent.CancellationException

/**
 * Creates a [CancellationException] with the specified [message] and [cause].
 * @suppress
 */
@Suppress("FunctionName")
@SinceKotlin("1.4")
@InlineOnly
public inline fun CancellationException(message: String, cause: Throwable): CancellationException =
    CancellationException(message).also { it.initCause(cause) }
/**
 * The message is the cause's toString(), so a null cause gives a null message and no chained
 * cause.
 */
@SinceKotlin("1.4")
@InlineOnly
internal inline fun CancellationException(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).also { it.initCause(cause) }
