/*
 * Wraps a single Int, untreated_diff_heart_beat, in an immutable data class.
 */
package com.velmebex.problem.shipment.api.data

data class UntreatHearBeat(val untreated_diff_heart_beat: Int)
