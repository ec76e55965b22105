/*
 * Wraps a single text string in a data class.
 */
package com.velmebex.express.addrbooks.data

data class AddResolutionQuestBody(
    val text: String,
)
