/*
 * Request body for address suggestions; the coordinates may be null, and both source fields are
 * optional.
 */
package com.velmebex.common.location

data class NewAddressSuggestionBody(
    val lat: String?,
    val lng: String?,
    val address: String,
    val sessionToken: String,
    val sourceType: String = "",
    val source: String = ""
)
