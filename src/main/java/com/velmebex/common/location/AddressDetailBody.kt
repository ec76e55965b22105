/*
 * Carries a nullable place id and session token; both source fields default to empty strings.
 */
package com.velmebex.common.location

data class AddressDetailBody(
    val placeId: String?,
    val sessionToken: String?,
    val sourceType: String = "",
    val source: String = ""
)
