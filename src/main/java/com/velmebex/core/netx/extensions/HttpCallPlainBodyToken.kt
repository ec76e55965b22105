/*
 * Gson type token capturing non-null Any for use with getType().
 */
package com.velmebex.core.netx.extensions

import com.google.gson.reflect.TypeToken

class HttpCallPlainBodyToken:TypeToken<Any>() {
}
