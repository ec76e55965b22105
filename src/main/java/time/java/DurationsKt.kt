// InlineOnly, WasExperimental and nanosecondsComponent are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package time.java

import kotlin.internal.InlineOnly
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

/**
 * Splits into whole seconds plus the leftover nanosecond part; for example, 1.5 s becomes
 * ofSeconds(1, 500000000).
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
private inline fun Duration.toJavaDuration(): java.time.Duration
        = java.time.Duration.ofSeconds(inWholeSeconds, nanosecondsComponent.toLong())

/**
 * Adds seconds and nanos separately; java.time keeps nano non-negative, so -1.5 s arrives as -2 s
 * plus 500000000 ns and still sums to -1.5 s.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalTime::class)
@InlineOnly
private inline fun java.time.Duration.toKotlinDuration(): Duration = seconds.toDuration(DurationUnit.SECONDS) + nano.toDuration(DurationUnit.NANOSECONDS)
