/*
 * Subclassing TypeToken captures Any? so getType() can feed Gson.
 */
package com.velmebex.core.netx.extensions

import com.google.gson.reflect.TypeToken

class HttpCallPlainBodyType3 : TypeToken<Any?>() {
}
