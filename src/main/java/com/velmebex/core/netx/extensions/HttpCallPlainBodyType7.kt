/*
 * Subclassing TypeToken captures Any? so getType() can feed Gson.
 */
package com.velmebex.core.netx.extensions

import com.google.gson.reflect.TypeToken

class HttpCallPlainBodyType7 : TypeToken<Any?>() {
}
