package com.velmebex.core.net

/**
 * Where a response code that a handler answers comes from: NET for an HTTP error body, BIZ for
 * the code inside a successful body.
 */
enum class CodeType {
    NET,
    BIZ
}
