/*
 * Holds one free-text address string as a single-field data class.
 */
package com.velmebex.common.location

data class AddressBody(
    val address: String
)
