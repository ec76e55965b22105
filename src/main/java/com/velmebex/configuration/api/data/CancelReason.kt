/*
 * Holds one cancel reason: an integer id and its pickup-cancel category text.
 */
package com.velmebex.configuration.api.data

data class CancelReason(
        val id: Int,
        val cancel_pickup_category: String)
