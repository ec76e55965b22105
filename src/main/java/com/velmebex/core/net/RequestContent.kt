/*
 * Stored request body: its media type string and its text content, which is re-encoded as UTF-8
 * when the request is replayed.
 */
package com.velmebex.core.net

class RequestContent(
    val contentType: String,
    val content: String
)
