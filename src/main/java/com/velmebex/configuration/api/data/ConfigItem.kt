/*
 * A serializable id-and-text pair; data class equality compares both fields.
 */
package com.velmebex.configuration.api.data

import java.io.Serializable

data class ConfigItem(
        val id: Long,
        val text: String): Serializable
