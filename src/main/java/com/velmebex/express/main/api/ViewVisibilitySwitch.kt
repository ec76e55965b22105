/*
 * Contract for exposing switch flags and queries; implementations decide their values.
 */
package com.velmebex.express.main.api

interface ViewVisibilitySwitch {
    val FCOMM: String
    val flag: Int

    fun haveCod(): Boolean

    fun haveKa(): Boolean

    val switchStatus: Boolean
}
