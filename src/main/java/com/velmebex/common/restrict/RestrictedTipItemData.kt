/*
 * Serializable restriction tip: numeric code, message text, and three boolean flags,
 * restricted_enabled nullable.
 */
package com.velmebex.common.restrict

import java.io.Serializable

data class RestrictedTipItemData(
    val code: Int,
    val message: String,
    val skipped_enabled: Boolean,
    val restricted_enabled: Boolean?,
    val alone_postal_code_enabled: Boolean,
) : Serializable
