package com.velmebex.core.net

/**
 * What a ResponseHandler tells the caller to do with the response it handled.
 */
enum class HandleType {
    SUCCESS,
    CONTINUE,
    BREAK,
    RETRY,
    INTERCEPT,
    RELOGIN,
    JUMP,
    CUSTOM,
    IGNORE
}
