/*
 * Pairs an integer id with a type_info string as one immutable value.
 */
package com.velmebex.express.suggestion

data class Sub(
    val id: Int,
    val type_info: String
)
