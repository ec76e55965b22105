/*
 * Request body for tag queries; suggest_type is "1" when omitted.
 */
package com.velmebex.express.suggestion

data class TagType(val suggest_type: String = "1")
