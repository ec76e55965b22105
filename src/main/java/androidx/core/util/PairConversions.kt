@file:JvmName("PairKt")

package androidx.core.util

import android.annotation.SuppressLint

/**
 * Component function for a [Pair] instance, which allows for destructuring in receiver
 * position. For example:
 *
 *     val pair = "Hello" to "World"
 *     val (hello, world) = pair
 *     println(hello) // Prints "Hello"
 *     println(world) // Prints "World"
 */
@Suppress("NOTHING_TO_INLINE")
@SuppressLint("UnknownNullness")
public inline operator fun <F, S> android.util.Pair<F, S>.component1(): F = first

/**
 * Component function for a [Pair] instance, which allows for destructuring in receiver
 * position. For example:
 *
 *     val pair = "Hello" to "World"
 *     val (hello, world) = pair
 *     println(hello) // Prints "Hello"
 *     println(world) // Prints "World"
 */
@Suppress("NOTHING_TO_INLINE")
@SuppressLint("UnknownNullness")
public inline operator fun <F, S> android.util.Pair<F, S>.component2(): S = second

/**
 * Component function for a [Pair] instance, which allows for destructuring in receiver
 * position. For example:
 *
 *     val pair = "Hello" to "World"
 *     val (hello, world) = pair
 *     println(hello) // Prints "Hello"
 *     println(world) // Prints "World"
 */
@Suppress("NOTHING_TO_INLINE")
@SuppressLint("UnknownNullness")
public inline operator fun <F, S> androidx.core.util.Pair<F, S>.component1(): F = first

/**
 * Component function for a [Pair] instance, which allows for destructuring in receiver
 * position. For example:
 *
 *     val pair = "Hello" to "World"
 *     val (hello, world) = pair
 *     println(hello) // Prints "Hello"
 *     println(world) // Prints "World"
 */
@Suppress("NOTHING_TO_INLINE")
@SuppressLint("UnknownNullness")
public inline operator fun <F, S> androidx.core.util.Pair<F, S>.component2(): S = second

/**
 * Transform a Kotlin [kotlin.Pair] to an [android.util.Pair].
 *
 * @return an [android.util.Pair] containing the [first] and [second] properties of this
 *         [kotlin.Pair] respectively.
 */
public fun <F, S> kotlin.Pair<F, S>.toAndroidPair(): android.util.Pair<F, S> =
    android.util.Pair<F, S>(first, second)

/**
 * Transform a Kotlin [kotlin.Pair] to an [androidx.core.util.Pair].
 *
 * @return an [androidx.core.util.Pair] containing the [first] and [second] properties of this
 *         [kotlin.Pair] respectively.
 */
public fun <F, S> kotlin.Pair<F, S>.toAndroidXPair(): androidx.core.util.Pair<F, S> =
    androidx.core.util.Pair<F, S>(first, second)

/**
 * Transform an [androidx.core.util.Pair] to a Kotlin [kotlin.Pair].
 *
 * @return a [kotlin.Pair] containing the [first] and [second] properties of this
 *         [androidx.core.util.Pair] respectively.
 */
public fun <F, S> androidx.core.util.Pair<F, S>.toKotlinPair(): kotlin.Pair<F, S> =
    kotlin.Pair<F, S>(first, second)

/**
 * Transform an [android.util.Pair] to a Kotlin [kotlin.Pair].
 *
 * @return a [kotlin.Pair] containing the [first] and [second] properties of this
 *         [android.util.Pair] respectively.
 */
public fun <F, S> android.util.Pair<F, S>.toKotlinPair(): kotlin.Pair<F, S> =
    kotlin.Pair<F, S>(first, second)
