/*
 * Named integer result codes for network responses: SUCCESS is 1, and locally produced failures
 * such as an unreachable network are negative.
 */
package com.velmebex.core.net

object ErrorCodes {
    const val SUCCESS = 1
    const val PARAM_ERROR = -100
    const val CODE_100101 = 100101
    const val CODE_100402 = 100402
    const val CODE_101602 = 101602
    const val CODE_101804 = 101804
    const val CODE_102412 = 102412
    const val CODE_102411 = 102411
    const val NETWORK_UNREACHABLE = -404
    const val UNKNOWN_ERROR = -1000
}
