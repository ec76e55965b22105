/*
 * Result of a radar check: a count, with an optional flag and message.
 */
package com.velmebex.express.radar.api

import androidx.annotation.Keep

@Keep
data class RadarCheck(val cnt: Long, val flag: Boolean = false, val msg: String = "")
