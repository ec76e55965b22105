package com.velmebex.express.address

/**
 * Gives ParseCallback a second name that refers to the same class.
 */
internal typealias FallbackParseCallback = ParseCallback
