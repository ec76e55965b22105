/*
 * Each enum constant holds a mutable nullable flag, initially false and shared process-wide.
 */
package com.velmebex.common.restrict

enum class RestrictUserType(var switchFlag: Boolean?) {
    NONE(false),
    C_USER(false),
    B_USER(false)
}
