/*
 * Captures Any?; HttpCallResumeCallback2 falls back to it for error bodies.
 */
package com.velmebex.core.netx.extensions

import com.google.gson.reflect.TypeToken

class HttpCallPlainBodyType6 : TypeToken<Any?>() {
}
