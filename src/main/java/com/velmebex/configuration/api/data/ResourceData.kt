/*
 * Pairs a resource version number with a download URL that may be null.
 */
package com.velmebex.configuration.api.data

data class ResourceData(
    val resversion : Long,
    val download_url : String?
)
