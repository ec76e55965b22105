/*
 * Pairs an address query and session token with optional coordinates kept as strings.
 */
package com.velmebex.common.location

data class AddressSuggestionBody(
    val lat: String?,//纬度
    val lon: String?,//经度
    val address: String,
    val session_token: String
)
